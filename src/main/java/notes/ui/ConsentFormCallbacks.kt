/*
 * Reacts to the result of loading a consent form for a ConsentManager. A load failure reports
 * false to the manager's listener. A load success stores the form and reads the saved consent
 * status. When that status is 2, the form is shown in a full-screen dialog; otherwise the listener
 * gets true. If the dialog cannot be shown, the error goes to ConsentResultCallback.onDismissed,
 * which reports false. If it is shown, the same callback is handed to the form.
 */
package notes.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Looper

import consent.ConsentListener
import consent.ConsentManager

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.FormErrorBuilder
import com.google.android.ump.FormLifecycleCallbacks
import com.google.android.ump.FormPageRunnable
import com.google.android.ump.UserMessagingPlatform

import java.util.Objects

class ConsentFormCallbacks(
    val owner: ConsentManager,
) : UserMessagingPlatform.OnConsentFormLoadFailureListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadFailure(formError: FormError) {
        (owner.consentListener as ConsentListener).onConsentResult(false)
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        owner.form = consentForm
        val information = owner.consentInformation as ConsentInformation
        // The stored status is read only when the flag checked under this lock is set; otherwise
        // the status is 0, which never shows the form.
        val isStatusKnown = synchronized(information.d) {
            information.e
        }
        val consentStatus = if (isStatusKnown) {
            information.a.b.getInt(LoadSuccessKeys.consentStatus, 0)
        } else {
            0
        }
        // Status 2 means the consent form still has to be shown.
        if (consentStatus == 2) {
            val form = owner.form as ConsentForm
            val activity = owner.activity as Activity
            val callback = ConsentResultCallback(owner)
            // This check throws instead of reporting through the callback, so callers off the main
            // thread get an exception rather than a false result.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalStateException("Method must be call on main thread.")
            }
            val formError: FormError
            // The atomic swap lets only the first show succeed. Any later call gets error code 3,
            // with a message chosen by l.
            if (!form.h.compareAndSet(false, true)) {
                formError = FormErrorBuilder(
                    3,
                    if (true != form.l) "ConsentForm#show can only be invoked once."
                    else "Privacy options form is being loading. Please try again later.",
                ).build()
            } else {
                val formView = form.g
                val formClient = formView.w
                Objects.requireNonNull(formClient)
                formView.v.post(FormPageRunnable(formClient, 0))
                val lifecycleCallbacks = FormLifecycleCallbacks(form, activity)
                // The lifecycle callbacks are registered before the dialog exists, so they are in
                // place when it appears.
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                form.k.set(lifecycleCallbacks)
                form.b.a = activity
                val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                dialog.setContentView(form.g)
                // Not cancelable, so the back key cannot close the form without a result.
                dialog.setCancelable(false)
                val window = dialog.window
                if (window != null) {
                    // Both -1 values make the window fill the screen, and ColorDrawable(0) gives
                    // it a transparent background.
                    window.setLayout(-1, -1)
                    window.setBackgroundDrawable(ColorDrawable(0))
                    window.setFlags(16777216, 16777216)
                    // The callback is stored before show(), and the return that follows skips the
                    // error report below.
                    form.j.set(callback)
                    dialog.show()
                    form.f = dialog
                    form.g.a("UMP_messagePresented", "")
                    return
                }
                // Reached only when the dialog has no window.
                formError = FormErrorBuilder(3, "Activity with null windows is passed in.").build()
            }
            callback.onDismissed(formError)
        } else {
            (owner.consentListener as ConsentListener).onConsentResult(true)
        }
    }
}

private object LoadSuccessKeys {
    const val consentStatus = "consent_status"
}
