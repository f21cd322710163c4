// Stand-in for the measurement client (zzee): runs queued work and keeps the events logged into it.
package com.google.android.gms.internal.measurement

class j0_2 {
    val events = ArrayList<s0_2>()
    fun f(task: Runnable) = task.run()
}
