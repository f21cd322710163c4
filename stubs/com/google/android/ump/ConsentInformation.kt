// Stand-in for the User Messaging Platform's ConsentInformation: no server, so an update makes
// the status known and, until a form is answered, "required" (2).
package com.google.android.ump

import android.content.Context
import android.content.SharedPreferences

class ConsentStore(val b: SharedPreferences)

class ConsentInformation(context: Context) {
    val a = ConsentStore(context.getSharedPreferences("consent_information", Context.MODE_PRIVATE))
    val d = Any()
    var e = false

    fun update() {
        if (!a.b.contains("consent_status")) {
            a.b.edit().putInt("consent_status", 2).apply()
        }
        synchronized(d) {
            e = true
        }
    }
}
