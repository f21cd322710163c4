package notes.ui

import android.content.Intent
import android.view.View
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import S0.c_2

class DiscardDialogClickListener(
    val activity: NewEditNoteActivity,
    val dialog: c_2,
    val mode: Int
) : View.OnClickListener {

    /**
     * This constructor takes the dialog first and always selects mode 0.
     */
    constructor(dialog: c_2, activity: NewEditNoteActivity) : this(activity, dialog, 0)

    override fun onClick(view: View?) {
        when (mode) {
            // Mode 0 closes the dialog and leaves the editor for the list, finishing it so Back
            // does not return here.
            0 -> {
                val companionInstance = NewEditNoteActivity
                dialog.dismiss()
                val newActivityIntent = Intent(activity, MainActivity::class.java)
                activity.startActivity(newActivityIntent)
                // Destroy this activity
                activity.finish()
            }
            // Modes 1 and above both reload the note into the editor, then close the dialog.
            1 -> {
                val companionInstance = NewEditNoteActivity
                activity.loadNotes()
                dialog.dismiss()
            }
            else -> {
                val companionInstance = NewEditNoteActivity
                activity.loadNotes()
                dialog.dismiss()
            }
        }
    }
}
