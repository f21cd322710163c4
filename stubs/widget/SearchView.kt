// Stand-in for AppCompat's SearchView, whose members SearchTextWatcher reads are private there:
// the query field (K), the user's query (t0), the go button (P), the voice button (R), the close
// button, and the voice (s0) and iconified (l0) flags.
package widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

class SearchView(context: Context) : LinearLayout(context) {
    val K = EditText(context)
    var t0: CharSequence? = null
    val P = ImageView(context)
    val R = ImageView(context)
    val closeButton = ImageView(context)
    var s0 = false
    var l0 = false

    init {
        addView(K)
        addView(P)
        addView(R)
        addView(closeButton)
    }

    /** The go button shows only with text to submit. */
    fun x(hasText: Boolean) {
        // Skips the submit-enabled and focus checks AppCompat applies.
        P.visibility = if (hasText) View.VISIBLE else View.GONE
    }

    /** The close button shows while there is a query. */
    fun t() {
        closeButton.visibility = if (TextUtils.isEmpty(t0)) View.GONE else View.VISIBLE
    }

    fun w() {
        invalidate()
    }
}
