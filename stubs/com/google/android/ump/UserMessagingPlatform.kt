// Stand-in for the User Messaging Platform's entry point: loads the consent form.
package com.google.android.ump

import android.app.Activity

object UserMessagingPlatform {
    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }

    /** A form can be built only once the consent information was updated. */
    fun loadConsentForm(
        activity: Activity,
        information: ConsentInformation,
        onLoaded: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener,
    ) {
        // Both listeners run at once here, while the platform answers asynchronously.
        if (!synchronized(information.d) { information.e }) {
            onFailure.onConsentFormLoadFailure(FormErrorBuilder(2, "Consent information was not updated.").build())
            return
        }
        onLoaded.onConsentFormLoadSuccess(ConsentForm(activity, information))
    }
}
