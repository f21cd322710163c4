/*
 * Dismisses the given dialog when run; FeedbackSubmitListener posts it 1000 ms after a submit.
 * Every branch reads a constant and dismisses, so markerValue does not change the result.
 */
package notes.ui

import androidx.appcompat.app.AppCompatDialog
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.SingleNoteActivity

class DialogDismissRunnable(
    val markerDialog: AppCompatDialog,
    val markerValue: Int,
) : Runnable {
    override fun run() {
        when (markerValue) {
            0 -> {
                MainActivity.DEFAULT_VALUE
                markerDialog.dismiss()
            }
            1 -> {
                NewEditNoteActivity.NO_NOTE_ID
                markerDialog.dismiss()
            }
            else -> {
                SingleNoteActivity.DEFAULT_NOTE_ID
                markerDialog.dismiss()
            }
        }
    }
}
