// Stand-in for the app's consent answer listener type in the User Messaging Platform's package.
package f2

fun interface c_2 {
    fun C(consentGiven: Boolean)
}
