/*
 * Handles the buttons of SingleNoteActivity by mode: 0 copies the shown title and content to the
 * clipboard, 1 opens the editor for the shown note, and any other value asks for confirmation
 * before deleting it. The confirmation reuses the list's alert_dialog_delete layout. Its delete
 * button is wired to NoteItemClickListener's dialog constructor, which removes the row and returns
 * to MainActivity.
 */
package notes.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.SingleNoteActivity
import com.elsalor.notssns.R
import androidx.appcompat.app.AppCompatDialog

class SingleNoteClickListener(
    val activity: SingleNoteActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val companionInstance = SingleNoteActivity
                val noteTitle = (activity.binding.titleText.text).toString()
                val noteDesc = (activity.binding.contentText.text).toString()
                // Uses the same "title \r\n content" format as the editor's copy button.
                val copyText = "$noteTitle \r\n $noteDesc"
                // Copy to the clipboardManager
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", copyText)
                clipboard.setPrimaryClip(clipData)
                // Show toast
                Toast.makeText(activity, "Text copied to Clipboard", 1).show()
            }
            // The shown note's id travels under "IDofRow", and this screen finishes so it does not
            // stay behind the editor on the back stack.
            1 -> {
                val companionInstance = SingleNoteActivity
                // Open EditNoteActivity
                val intent = Intent(activity, NewEditNoteActivity::class.java)
                // Get id of the selected note
                val selectedNoteID = activity.noteId
                // Send this ID to NewEditActivity
                intent.putExtra("IDofRow", selectedNoteID)
                // Open activity
                activity.startActivity(intent)
                // Destroy this activity
                activity.finish()
            }
            else -> {
                val companionInstance = SingleNoteActivity
                // The id is read when the dialog is built and handed on as NoteItemClickListener's
                // position argument, which that class treats as the row id.
                val noteID = activity.noteId
                // Setup the confirmDialog
                val alertDialog = AppCompatDialog(activity)
                // Non-cancelable, so only Cancel or Delete can close it.
                alertDialog.setCancelable(false)
                alertDialog.setContentView(R.layout.alert_dialog_delete)

                val dialogCancel: TextView = alertDialog.findViewById<TextView>(R.id.dialog_cancel)!!
                val dialogDelete: TextView = alertDialog.findViewById<TextView>(R.id.dialog_delete)!!

                dialogCancel.setOnClickListener(DismissDialogClickListener(alertDialog, 2))
                dialogDelete.setOnClickListener(
                    NoteItemClickListener(noteID, alertDialog, activity)
                )
                // Show the dialog
                alertDialog.show()
            }
        }
    }
}
