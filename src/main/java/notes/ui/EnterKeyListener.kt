/*
 * Treats Enter as the end of input: it hides the keyboard from the root layout, hides the clear
 * button and consumes the key. Because the key action is not checked, both the press and the
 * release of Enter run these steps; other keys return false.
 */
package notes.ui

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.elsalor.notssns.MainActivity

class EnterKeyListener(
    val markerActivity: MainActivity,
    val markerRootLayout: ConstraintLayout,
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        MainActivity.DEFAULT_VALUE
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            markerActivity.hideKeyboard(markerRootLayout)
            markerActivity.binding.clearButton.setVisibility(View.INVISIBLE)
            return true
        }
        return false
    }
}
