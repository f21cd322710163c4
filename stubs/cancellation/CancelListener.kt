// Stand-in for the cancellation signal's listener interface.
package cancellation

interface CancelListener {
    fun cancel()
}
