package notes.ui

import android.view.View
import com.elsalor.notssns.SingleNoteActivity
import S0.c_2

class SingleNoteDialogClickListener(
    val mode: Int,
    val dialog: c_2,
    val activity: SingleNoteActivity
) : View.OnClickListener {

    /**
     * Both modes do the same thing: reload the note into the activity, then close the dialog.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val companionInstance = SingleNoteActivity
                activity.loadNotes()
                dialog.dismiss()
            }
            else -> {
                val companionInstance = SingleNoteActivity
                activity.loadNotes()
                dialog.dismiss()
            }
        }
    }
}
