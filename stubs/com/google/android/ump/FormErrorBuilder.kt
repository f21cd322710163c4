// Stand-in for the User Messaging Platform's form error builder.
package com.google.android.ump

class FormErrorBuilder(val code: Int, val message: String) {
    fun build(): FormError = FormError(code, message)
}
