// Stand-in for the User Messaging Platform's lifecycle watcher: the form closes with its activity.
package com.google.android.ump

import android.app.Activity
import android.app.Application
import android.os.Bundle

class FormLifecycleCallbacks(val form: ConsentForm, val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(destroyed: Activity) {
        if (destroyed === activity) {
            form.f?.dismiss()
        }
    }

    override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(started: Activity) {}
    override fun onActivityResumed(resumed: Activity) {}
    override fun onActivityPaused(paused: Activity) {}
    override fun onActivityStopped(stopped: Activity) {}
    override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}
}
