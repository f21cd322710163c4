// Stand-in for the User Messaging Platform's ConsentForm: a plain form view with one button that
// records consent and closes it.
package com.google.android.ump

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.widget.Button
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import notes.ui.ConsentResultCallback

class FormHost {
    var a: Activity? = null
}

class FormClient {
    var presented = false
}

class FormView(activity: Activity, form: ConsentForm) : FrameLayout(activity) {
    val w = FormClient()
    val v = Button(activity)
    val events = ArrayList<String>()

    init {
        v.text = "OK"
        v.setOnClickListener { form.dismiss() }
        addView(v)
    }

    fun a(event: String, args: String) {
        events.add(event + args)
    }
}

class ConsentForm(activity: Activity, val information: ConsentInformation) {
    val a: Application = activity.application
    val b = FormHost()
    var f: Dialog? = null
    val g = FormView(activity, this)
    val h = AtomicBoolean(false)
    val j = AtomicReference<ConsentResultCallback?>()
    val k = AtomicReference<Application.ActivityLifecycleCallbacks?>()
    var l: Boolean? = null

    /** The answer is kept as consent obtained (3), and the waiting callback told without error. */
    fun dismiss() {
        information.a.b.edit().putInt("consent_status", 3).apply()
        f?.dismiss()
        k.getAndSet(null)?.let { a.unregisterActivityLifecycleCallbacks(it) }
        j.getAndSet(null)?.onDismissed(null)
    }
}
