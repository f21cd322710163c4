/*
 * Reacts to typing in a search field, with target and mode choosing the behavior. Mode 0 treats
 * target as MainActivity and refreshes its note list. Any other mode treats target as a
 * widget.SearchView and updates its state. Only onTextChanged, and afterTextChanged for mode 0, do
 * any work; beforeTextChanged returns at once for every mode.
 */
package notes.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elsalor.notssns.MainActivity

class SearchTextWatcher(
    val target: KeyEvent.Callback,
    val mode: Int
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // Show the clear icon once the search text changed
                (target as MainActivity).binding.clearButton.visibility = 0
            }
            else -> return
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // Search again and show the found notes in a new adapter
                val activity = target as MainActivity
                // The shared list is emptied before searchNotes runs, and a new
                // LinearLayoutManager and a new adapter over that same list are set on every
                // keystroke.
                activity.notes.clear()
                activity.searchNotes(activity.binding.searchInput.text.toString())
                // The context constructor lays the list out vertically.
                val manager = LinearLayoutManager(activity)
                activity.binding.notesList.layoutManager = manager
                val adapter = NoteListAdapter(activity.notes)
                activity.binding.notesList.adapter = adapter
            }
            else -> {
                // Update the search view's query and buttons for the new text
                val searchView = target as SearchView
                searchView.t0 = searchView.K.text
                val empty = TextUtils.isEmpty(searchView.t0)
                searchView.x(!empty)
                var visibility = 8
                // R becomes visible (0) only when s0 is true, l0 is false and the text is empty,
                // and P is set gone (8) in that case; otherwise R is gone.
                if (searchView.s0 && !searchView.l0 && empty) {
                    searchView.P.visibility = 8
                    visibility = 0
                }
                searchView.R.visibility = visibility
                searchView.t()
                searchView.w()
                s.toString()
            }
        }
    }

    private fun handleBeforeChange(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun handleEditable(s: Editable) {
    }

    private fun handleChange(start: Int, before: Int, count: Int, s: CharSequence) {
    }
}
