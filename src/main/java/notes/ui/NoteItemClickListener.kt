/*
 * Handles clicks for the note list's edit and delete icons and for the confirm button of the
 * single-note delete dialog, choosing the action by mode. Both constructors fill the same
 * Any-typed fields. The list constructor stores a holder and adapter with a caller-chosen mode.
 * The dialog constructor stores a SingleNoteActivity and a dialog and fixes mode at 2. onClick
 * casts the fields back according to mode, so mode and constructor must match or the cast throws
 * ClassCastException.
 */
package notes.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import storage.NotesDbHelper
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.SingleNoteActivity
import com.elsalor.notssns.R
import androidx.appcompat.app.AppCompatDialog

class NoteItemClickListener : View.OnClickListener {
    val mode: Int
    val holderOrActivity: Any
    // Adapter position, or the note id when mode is 2
    val position: Int
    val adapterOrDialog: Any

    constructor(position: Int, dialog: AppCompatDialog, activity: SingleNoteActivity) {
        mode = 2
        holderOrActivity = activity
        this.position = position
        adapterOrDialog = dialog
    }

    constructor(holder: NoteViewHolder, adapter: NoteListAdapter, position: Int, mode: Int) {
        this.mode = mode
        holderOrActivity = holder
        adapterOrDialog = adapter
        this.position = position
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Open the note for editing
                val holder = holderOrActivity as NoteViewHolder
                val adapter = adapterOrDialog as NoteListAdapter
                val context = holder.itemView.context
                val intent = Intent(context, NewEditNoteActivity::class.java)
                // Sends the id of the note at position in adapter.notes under the "IDofRow" extra,
                // the same key used when opening notes from the single-note screen.
                intent.putExtra("IDofRow", adapter.notes[position].id)
                context.startActivity(intent)
            }
            1 -> {
                // Ask before deleting the note
                val holder = holderOrActivity as NoteViewHolder
                val adapter = adapterOrDialog as NoteListAdapter
                val context: Context = holder.itemView.context
                val alertDialog = AppCompatDialog(context)
                // With cancel disabled, back presses and outside taps do not close the dialog, so
                // only the two buttons can.
                alertDialog.setCancelable(false)
                alertDialog.setContentView(R.layout.alert_dialog_delete)

                // The !! throws if the delete layout lacks either id.
                val dialogCancel: TextView = alertDialog.findViewById<TextView>(R.id.dialog_cancel)!!
                val dialogDelete: TextView = alertDialog.findViewById<TextView>(R.id.dialog_delete)!!

                dialogCancel.setOnClickListener(DismissDialogClickListener(alertDialog, 1))
                dialogDelete.setOnClickListener(
                    DeleteNoteClickListener(alertDialog, holder, adapter, position)
                )
                alertDialog.show()
            }
            else -> {
                val companionInstance = SingleNoteActivity
                val activity = holderOrActivity as SingleNoteActivity
                val dialog = adapterOrDialog as AppCompatDialog
                val database = NotesDbHelper(activity, 1).writableDatabase
                // In this mode position holds the note's _id rather than a list index, so it is
                // matched directly against the table.
                database.delete("notestb", "_id = ?", arrayOf(position.toString()))
                database.close()
                // Display confirm message
                Toast.makeText(activity, R.string.note_deleted, 0).show()
                // Go to mainActivity
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                // Exit this activity
                activity.finish()
                // Dismiss the dialog
                dialog.dismiss()
            }
        }
    }
}
