// Stand-in for the User Messaging Platform's FormError.
package com.google.android.ump

class FormError(val code: Int, val message: String)
