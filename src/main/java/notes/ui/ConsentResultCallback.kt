package notes.ui

import consent.ConsentManager

class ConsentResultCallback(
    val owner: ConsentManager,
) {
    fun onDismissed(formError: H1.e_2?) {
        (owner.consentListener as f2.c_2).C(formError == null)
    }
}
