/*
 * Feeds the notes into a RecyclerView: each row is inflated from note_item, filled from the Note
 * at its position and given edit and delete listeners. The notes property is the very list passed
 * to the constructor. When DeleteNoteClickListener removes from adapter.notes, it changes what
 * this adapter shows.
 */
package notes.ui

import com.elsalor.notssns.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import model.Note
import java.text.SimpleDateFormat

class NoteListAdapter(noteList: ArrayList<Note>) : RecyclerView.Adapter<NoteViewHolder>() {
    val notes: MutableList<Note> = noteList

    override fun getItemCount(): Int {
        return notes.size
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val note = notes[position]
        // Date format
        val time = "yyyy MMM d - HH:mm"
        // The pattern gives year, short month name, day and 24-hour time, and a new formatter is
        // built on every bind.
        val simpleDateFormat = SimpleDateFormat(time)

        val time2 = simpleDateFormat.format(note.dateUpdated)

        holder.notes = note
        holder.dateText.text = time2
        holder.titleText.text = note.title
        holder.contentText.text = note.content

        // Add ClickListener to the icons
        val deleteIcon = holder.itemView.findViewById<FrameLayout>(R.id.note_delete_frame)
        val editIcon = holder.itemView.findViewById<FrameLayout>(R.id.note_edit_frame)
        // Listeners are replaced on each bind, so they carry the position from the latest binding
        // of this holder.
        editIcon.setOnClickListener(
            NoteItemClickListener(holder, this, position, 0)
        )
        deleteIcon.setOnClickListener(
            NoteItemClickListener(holder, this, position, 1)
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NoteViewHolder {
        val item = LayoutInflater.from(viewGroup.context).inflate(R.layout.note_item, viewGroup, false)
        // The holder itself is the row's click listener, so a tap anywhere outside the two icons
        // goes to NoteViewHolder.onClick.
        NoteViewHolder(item).let {
            it.cardView = item
            it.dateText = item.findViewById(R.id.item_date)
            it.titleText = item.findViewById(R.id.item_title)
            it.contentText = item.findViewById(R.id.item_content)

            // Setup the OnClickListener
            item.setOnClickListener(it)
            return it
        }
    }
}
