/*
 * Handles the buttons of a dialog shown over NewEditNoteActivity. Mode 0 dismisses the dialog and
 * leaves the editor for MainActivity. Any other mode calls the activity's openMarketPage and then
 * dismisses. The two-argument constructor fixes mode at 0, so callers that pass only the dialog
 * and activity get the leave-editor behavior.
 */
package notes.ui

import android.content.Intent
import android.view.View
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import androidx.appcompat.app.AppCompatDialog

class DiscardDialogClickListener(
    val activity: NewEditNoteActivity,
    val dialog: AppCompatDialog,
    val mode: Int
) : View.OnClickListener {

    constructor(dialog: AppCompatDialog, activity: NewEditNoteActivity) : this(activity, dialog, 0)

    override fun onClick(view: View?) {
        when (mode) {
            // No database write happens on this path, so any unsaved edits in the editor are
            // dropped.
            0 -> {
                val companionInstance = NewEditNoteActivity
                dialog.dismiss()
                val newActivityIntent = Intent(activity, MainActivity::class.java)
                activity.startActivity(newActivityIntent)
                // Destroy this activity
                activity.finish()
            }
            // Modes 1 and above both open the store page, then close the dialog.
            1 -> {
                val companionInstance = NewEditNoteActivity
                activity.openMarketPage()
                dialog.dismiss()
            }
            else -> {
                val companionInstance = NewEditNoteActivity
                activity.openMarketPage()
                dialog.dismiss()
            }
        }
    }
}
