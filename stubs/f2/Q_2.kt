// Stand-in for the User Messaging Platform's form error builder.
package f2

class Q_2(val code: Int, val message: String) {
    fun a(): H1.e_2 = H1.e_2(code, message)
}
