package consent

import android.app.Activity
import android.content.SharedPreferences
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import notes.ui.ConsentFormCallbacks
import storage.PrefsHolder

/**
 * Asks for ad consent: the consent information is updated, the form loaded into
 * ConsentFormCallbacks, and the answer reported here is kept as ConsentGiven.
 */
class ConsentManager(val activity: Activity) : ConsentListener {
    var consentInformation: Any? = null
    var form: ConsentForm? = null
    val consentListener: Any = this

    fun requestConsent() {
        val information = ConsentInformation(activity)
        consentInformation = information
        // Updated before the form is loaded, and the same information object is then handed to the
        // loader.
        information.update()
        // One callbacks object fills both listener arguments, and it reports the answer back
        // through this manager.
        val callbacks = ConsentFormCallbacks(this)
        UserMessagingPlatform.loadConsentForm(activity, information, callbacks, callbacks)
    }

    override fun onConsentResult(consentGiven: Boolean) {
        (PrefsHolder(activity).preferences as SharedPreferences).edit().putBoolean("ConsentGiven", consentGiven).apply()
    }
}
