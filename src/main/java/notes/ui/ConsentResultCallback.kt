/*
 * Tells the manager's listener whether the consent form closed without error: a null FormError
 * gives true, and any error gives false.
 */
package notes.ui

import com.google.android.ump.FormError
import consent.ConsentListener
import consent.ConsentManager

class ConsentResultCallback(
    val owner: ConsentManager,
) {
    fun onDismissed(formError: FormError?) {
        (owner.consentListener as ConsentListener).onConsentResult(formError == null)
    }
}
