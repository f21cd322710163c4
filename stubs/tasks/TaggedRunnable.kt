// Stand-in for the tagged runnable lambda: kind 2 shows the soft keyboard for its view.
package tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class TaggedRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        if (kind == 2) {
            val view = target as View
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
        }
    }
}
