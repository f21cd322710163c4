// Stand-in for the User Messaging Platform's form-page runnable: kind 0 presents the page.
package com.google.android.ump

class FormPageRunnable(val client: FormClient, val kind: Int) : Runnable {
    override fun run() {
        client.presented = true
    }
}
