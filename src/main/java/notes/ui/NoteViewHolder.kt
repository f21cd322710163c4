package notes.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.SingleNoteActivity
import model.Note

/**
 * A click on the whole card opens the single note screen. The edit and delete icons get their own
 * listeners in onBindViewHolder.
 */
class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    lateinit var cardView: View
    lateinit var dateText: TextView
    lateinit var titleText: TextView
    lateinit var contentText: TextView

    /**
     * This is set on each bind. A click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notes: Note

    /**
     * The row id is sent under the key "IDofRow", the same key the edit screen receives.
     */
    override fun onClick(v: View?) {
        // Get the context from the view on which the ViewHolder is constructed
        val context: Context = itemView.context

        // Open SingleNoteActivity
        val intent = Intent(context, SingleNoteActivity::class.java)

        // Pass the row ID to SingleNoteActivity with each click
        intent.putExtra("IDofRow", notes.id)
        // Open the activity
        context.startActivity(intent)
        // The list is shown only in MainActivity
        context as MainActivity
    }
}
