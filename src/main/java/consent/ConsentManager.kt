package consent

import android.app.Activity
import android.content.SharedPreferences
import f2.S_2
import f2.k_2
import f2.z_2
import notes.ui.ConsentFormCallbacks
import storage.PrefsHolder

/**
 * Asks for ad consent: the consent information is updated, the form loaded into
 * ConsentFormCallbacks, and the answer reported here is kept as ConsentGiven.
 */
class ConsentManager(val activity: Activity) : f2.c_2 {
    var consentInformation: Any? = null
    var form: k_2? = null
    val consentListener: Any = this

    fun requestConsent() {
        val information = S_2(activity)
        consentInformation = information
        information.update()
        val callbacks = ConsentFormCallbacks(this)
        z_2.load(activity, information, callbacks, callbacks)
    }

    override fun C(consentGiven: Boolean) {
        (PrefsHolder(activity).preferences as SharedPreferences).edit().putBoolean("ConsentGiven", consentGiven).apply()
    }
}
