// Stand-in for the User Messaging Platform's FormError.
package H1

class e_2(val code: Int, val message: String)
