/*
 * Runs or resets a note search on MainActivity. In both branches, the activity's notes list is
 * cleared, searchNotes or loadNotes is called, and a fresh LinearLayoutManager and NoteListAdapter
 * over that same list object are attached. Then the keyboard is hidden and the input loses focus.
 * markerValue 0 searches for the typed text. Any other value empties the input and hides the clear
 * button.
 */
package notes.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elsalor.notssns.MainActivity

class SearchBarClickListener(
    val markerActivity: MainActivity,
    val markerRootLayout: ConstraintLayout,
    val markerValue: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (markerValue) {
            0 -> {
                MainActivity.DEFAULT_VALUE
                val markerList = markerActivity.notes
                // The list is cleared before the reload call, so the adapter built below holds
                // only what that call puts in the list.
                markerList.clear()
                markerActivity.searchNotes(markerActivity.binding.searchInput.text.toString())
                markerActivity.binding.notesList.setLayoutManager(LinearLayoutManager(markerActivity))
                markerActivity.binding.notesList.setAdapter(NoteListAdapter(markerList))
                markerActivity.hideKeyboard(markerRootLayout)
                markerActivity.binding.searchInput.clearFocus()
            }
            else -> {
                MainActivity.DEFAULT_VALUE
                val markerList = markerActivity.notes
                markerList.clear()
                markerActivity.binding.searchInput.text
                markerActivity.loadNotes()
                markerActivity.binding.notesList.setLayoutManager(LinearLayoutManager(markerActivity))
                markerActivity.binding.notesList.setAdapter(NoteListAdapter(markerList))
                markerActivity.hideKeyboard(markerRootLayout)
                // Emptying the text before clearFocus leaves the field blank for the next search.
                markerActivity.binding.searchInput.setText(SearchBarClickListenerResources.emptyText)
                markerActivity.binding.clearButton.setVisibility(View.INVISIBLE)
                markerActivity.binding.searchInput.clearFocus()
            }
        }
    }
}

private object SearchBarClickListenerResources {
    const val emptyText = ""
}
