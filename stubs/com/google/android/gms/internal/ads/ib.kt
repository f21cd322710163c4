// Stand-in for the Ads SDK log channel: logs through android.util.Log with its tag/priority and records each line.
package com.google.android.gms.internal.ads

import android.util.Log

class ib(val tag: String, val priority: Int) {
    val logged = ArrayList<String>()

    private fun log(msg: String, vararg args: Any?) {
        val line = (listOf(msg) + args).joinToString(", ")
        logged += line
        Log.println(priority, tag, line)
    }

    fun f(a: Any?, msg: String) = log(msg, a)
    fun e(a: Any?, b: Any?, msg: String) = log(msg, a, b)
    fun h(msg: String, a: Any?, b: Any?, c: Any?) = log(msg, a, b, c)
    fun g(msg: String) = log(msg)
}
