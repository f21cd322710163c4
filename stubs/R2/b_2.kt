// Stand-in for the User Messaging Platform's form-load-failure listener.
package R2

interface b_2 {
    fun b(formError: H1.e_2)
}
