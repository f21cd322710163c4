package notes.ui

import android.view.View
import storage.NotesDbHelper
import androidx.appcompat.app.AppCompatDialog

class DeleteNoteClickListener(
    val alertDialog: AppCompatDialog,
    val holder: NoteViewHolder,
    val adapter: NoteListAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val alertDialog = alertDialog
        // Delete the note from the database
        val db = NotesDbHelper(holder.itemView.context, 1).writableDatabase
        // The id is read before the list entry is removed, so the matching database row is
        // deleted.
        var rowID = adapter.notes[position].id
        var sID: String = rowID.toString()
        db.delete("notestb", "_id = ?", arrayOf(sID))
        db.close()

        // Index of clicked item
        val removeIndex: Int = position
        // Remove the note from the list
        adapter.notes.removeAt(removeIndex)
        // Notify adapter that data changed so it can get new size
        adapter.notifyDataSetChanged()
        // Dismiss the dialog
        alertDialog.dismiss()
    }
}
