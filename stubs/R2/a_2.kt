// Stand-in for the User Messaging Platform's form-loaded listener.
package R2

interface a_2 {
    fun x(consentForm: f2.k_2)
}
