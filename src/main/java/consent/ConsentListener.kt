package consent

/**
 * Told whether the user's consent was given once the consent form is answered or skipped.
 */
fun interface ConsentListener {
    /**
     * Gets only the outcome; the implementer decides where to keep it.
     */
    fun onConsentResult(consentGiven: Boolean)
}
