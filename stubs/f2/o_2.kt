// Stand-in for the User Messaging Platform's form-page runnable: kind 0 presents the page.
package f2

class o_2(val client: FormClient, val kind: Int) : Runnable {
    override fun run() {
        client.presented = true
    }
}
