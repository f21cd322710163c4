// Stand-in for the measurement client's log-event task: logs its event into the client when run.
package com.google.android.gms.internal.measurement

import android.os.Bundle

class s0_2(val client: j0_2, val origin: String, val name: String, val bundle: Bundle) : Runnable {
    override fun run() {
        client.events += this
    }
}
