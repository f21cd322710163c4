/*
 * Closes the given dialog on click, and mode 0, mode 1 and every other value all reach only
 * dismiss. Callers pass 1 from the list's delete dialog and 2 from the single-note delete dialog.
 */
package notes.ui

import android.view.View
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.SingleNoteActivity
import androidx.appcompat.app.AppCompatDialog

class DismissDialogClickListener(
    val dialog: AppCompatDialog,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val companionInstance = NewEditNoteActivity
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                val companionInstance = SingleNoteActivity
                dialog.dismiss()
            }
        }
    }
}
