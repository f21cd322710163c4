/*
 * Handles the editor's buttons, picking the action from mode: 0 shows the info dialog, 1 saves,
 * and any other value copies the title and content to the clipboard. Saving reads the two text
 * fields from the activity's binding and branches on activity.noteId. A noteId of 0 inserts a new
 * row into notestb, while any other id updates that row, or deletes it when both fields are empty.
 * Each save path that writes opens a writable NotesDbHelper database, closes it, shows a toast,
 * then starts MainActivity and finishes the editor.
 */
package notes.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import storage.NotesDbHelper
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.R
import java.util.Calendar

class NoteEditClickListener(
    val activity: NewEditNoteActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Show the info dialog
                val companionInstance = NewEditNoteActivity
                activity.showInfoDialog()
            }
            1 -> {
                val companionInstance = NewEditNoteActivity
                // A noteId of 0 marks a note with no database row yet, and any other value is used
                // as an existing _id.
                if (activity.noteId == 0) {
                    // When both inputs are empty, do nothing
                    if (activity.binding.tvTitleItemEdit.text.isEmpty() && activity.binding.tvContentItemEdit.text.isEmpty()) {
                        // Returning here keeps the editor open and writes nothing, so an untouched
                        // new note is never stored.
                        return
                    } else {
                        // When typed something, save the new note
                        val dateInserted = Calendar.getInstance().timeInMillis
                        // The emptiness check above uses the raw text, so a title of only spaces
                        // passes it and is stored as an empty string; trimming drops every leading
                        // and trailing char at or below ' ', e.g. "  Hi\n" becomes "Hi".
                        val titleText = activity.binding.tvTitleItemEdit.text.toString().trim { it <= ' ' }
                        val contentText = activity.binding.tvContentItemEdit.text.toString().trim { it <= ' ' }

                        val database = NotesDbHelper(activity, 1).writableDatabase
                        var newRow = ContentValues()
                        // Both columns get the same millisecond value, so a fresh note's inserted
                        // and updated times match.
                        newRow.put("dateinserted", dateInserted)
                        newRow.put("dateupdated", dateInserted)
                        newRow.put("notetitle", titleText)
                        newRow.put("notecontent", contentText)

                        // SQLiteDatabase.insert returns -1 on failure, so insertSuccess is true
                        // exactly when the save failed, and that selects the not-saved message
                        // below.
                        val insertSuccess = database.insert("notestb", null, newRow) == -1L
                        database.close()
                        var text: Int
                        var duration: Int
                        if (insertSuccess) {
                            text = R.string.note_not_saved
                            // 0 and 1 are the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
                            duration = 0
                        } else {
                            text = R.string.note_saved
                            duration = 1 // Longer duration time
                        }
                        // Display a message indicating if save was successful or failed
                        Toast.makeText(activity, text, duration).show()
                        // Open mainActivity
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        // Destroy this activity
                        activity.finish()
                    }
                } else {
                    // This is old note
                    // Save note, show toast text and open mainActivity
                    // When both input layouts are empty, delete the note
                    if (activity.binding.tvTitleItemEdit.text.isEmpty() && activity.binding.tvContentItemEdit.text.isEmpty()) {
                        // Delete the note
                        val rowID = activity.noteId
                        val db = NotesDbHelper(activity, 1).writableDatabase
                        db.delete("notestb", "_id = ?", arrayOf(rowID.toString()))
                        db.close()
                        // Show message
                        Toast.makeText(activity, R.string.note_deleted, 0).show()
                        // Go to MainActivity
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        // Destroy this activity
                        activity.finish()
                        // Returning stops the code below from updating the row that was just
                        // deleted.
                        return
                    }
                    // Update the note
                    val rowID = activity.noteId
                    val dateUpdated = Calendar.getInstance().timeInMillis

                    val database = NotesDbHelper(activity, 1).writableDatabase
                    val values = ContentValues()

                    values.put("dateupdated", dateUpdated)
                    // Unlike the insert path, the update stores the text untrimmed.
                    values.put("notetitle", activity.binding.tvTitleItemEdit.text.toString())
                    values.put("notecontent", activity.binding.tvContentItemEdit.text.toString())

                    // The where clause is built by concatenation, so for noteId 7 it reads "_id =
                    // 7", and no selection args are passed.
                    database.update("notestb", values, "_id =" + " $rowID", null)
                    database.close()
                    // Display a message
                    Toast.makeText(activity, R.string.note_saved, Toast.LENGTH_LONG).show()
                    // Open main activity
                    val intent = Intent(activity, MainActivity::class.java)
                    activity.startActivity(intent)
                    // Destroy this activity
                    activity.finish()
                }
            }
            else -> {
                // Copy the text to the clipboard
                val companionInstance = NewEditNoteActivity
                val noteTitle = (activity.binding.tvTitleItemEdit.text).toString()
                val noteDesc = (activity.binding.tvContentItemEdit.text).toString()
                // Title and content are joined by a CRLF padded with spaces, e.g. title "A" and
                // content "B" give "A \r\n B".
                val copyText = "$noteTitle \r\n $noteDesc"
                // Copy to the clipboardManager
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", copyText)
                clipboard.setPrimaryClip(clipData)
                // Show toast
                Toast.makeText(activity, "Text copied to Clipboard", 1).show()
            }
        }
    }
}
