// Stand-in for Play Billing's logging/intent helper: reads the response code and logs warnings.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log

object n_2 {
    class Result(val a: Int)

    /** RESPONSE_CODE from the intent extras; a null intent is an ERROR (6), a missing code OK (0). */
    @JvmStatic
    fun b(intent: Intent?, tag: String): Result {
        if (intent == null) {
            e(tag, "Got null intent!")
            return Result(6)
        }
        return Result(intent.getIntExtra("RESPONSE_CODE", 0))
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
