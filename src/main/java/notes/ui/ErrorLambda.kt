/*
 * Supplies PurchasesError handlers that do nothing with the error. The four shared instances
 * differ only in markerValue, and each passes arity 1, which matches the single parameter of
 * invoke.
 */
package notes.ui

import com.revenuecat.purchases.PurchasesError

import kotlin.jvm.internal.Lambda

class ErrorLambda(
    arity: Int,
    val markerValue: Int,
) : Lambda<Unit>(arity), (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        // Every variant ignores the error.
        when (markerValue) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val arity0Handler = ErrorLambda(1, 0)

        @JvmField
        val arity1Handler = ErrorLambda(1, 1)

        @JvmField
        val arity2Handler = ErrorLambda(1, 2)

        @JvmField
        val arity3Handler = ErrorLambda(1, 3)
    }
}
