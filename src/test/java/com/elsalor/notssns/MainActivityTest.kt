/*
 * Drives MainActivity through its lifecycle under Robolectric, over notes inserted with the Notes
 * helper. The tests check list order, the extras of started activities, the delete dialog, search
 * and clear, and refreshing after a return. Views inside cards and inside the dialog are found by
 * numeric id.
 */
package com.elsalor.notssns

import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup runs the activity through create, start and resume, so the returned activity has
     * already loaded its list.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The notes dated 1000 and 2000 are listed newest first, and the theme's colorPrimary resolves
     * to the app's primary color.
     */
    @Test
    fun startListsNotesNewestFirstUnderTheAppTheme() {
        Notes.insert("old", "a", 1000L)
        Notes.insert("new", "b", 2000L)
        val activity = start()
        assertEquals(listOf("new", "old"), activity.notes.map { it.title })
        val card = activity.binding.notesList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("new", card.findViewById<TextView>(2131231298).text.toString())
        val primary = TypedValue()
        activity.theme.resolveAttribute(R.attr.colorPrimary, primary, true)
        assertEquals(activity.getColor(R.color.primary), primary.data)
    }

    /**
     * A card click opens SingleNoteActivity, and a view inside the card opens the editor; both
     * carry IDofRow set to the inserted id. The add button opens the editor with no IDofRow, which
     * is how a new note is started.
     */
    @Test
    fun cardsOpenTheNoteAndTheEditorAndTheAddButtonANewNote() {
        val id = Notes.insert("t", "c")
        val activity = start()
        val card = activity.binding.notesList.findViewHolderForAdapterPosition(0)!!.itemView
        card.performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(SingleNoteActivity::class.java.name, it.component!!.className)
            assertEquals(id, it.getIntExtra("IDofRow", 0))
        }
        card.findViewById<View>(2131230932).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(NewEditNoteActivity::class.java.name, it.component!!.className)
            assertEquals(id, it.getIntExtra("IDofRow", 0))
        }
        activity.binding.addButton.performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(NewEditNoteActivity::class.java.name, it.component!!.className)
            assertFalse(it.hasExtra("IDofRow"))
        }
    }

    /**
     * The first dialog button keeps the note. The second deletes it, empties the list and
     * dismisses the dialog.
     */
    @Test
    fun deleteIconAsksThenCancelKeepsAndDeleteRemoves() {
        Notes.insert("t", "c")
        val activity = start()
        val deleteIcon = { activity.binding.notesList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(2131230931) }
        deleteIcon().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(2131231287).performClick()
        assertEquals(1L, Notes.count())
        deleteIcon().performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(2131231289).performClick()
        assertEquals(0L, Notes.count())
        assertEquals(0, activity.binding.notesList.adapter!!.itemCount)
        assertFalse(dialog.isShowing)
    }

    /**
     * Typing filters as the text changes, matching title or content, so bread is found through its
     * content with apple. Enter hides the clear button, and the search button reloads the emptied
     * list. Clear brings back all three notes and empties the box. After pause and resume, the
     * clear button's visibility follows whether the box has text.
     */
    @Test
    fun searchFiltersAndClearBringsAllBack() {
        Notes.insert("apple pie", "sweet")
        Notes.insert("bread", "with apple")
        Notes.insert("soup", "hot")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.binding
        binding.searchInput.setText("apple")
        assertEquals(listOf("apple pie", "bread"), activity.notes.map { it.title })
        assertEquals(View.VISIBLE, binding.clearButton.visibility)
        binding.searchInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(View.INVISIBLE, binding.clearButton.visibility)
        binding.searchInput.setText("hot")
        activity.notes.clear()
        binding.searchButton.performClick()
        assertEquals(listOf("soup"), activity.notes.map { it.title })
        binding.clearButton.performClick()
        assertEquals(3, binding.notesList.adapter!!.itemCount)
        assertEquals("", binding.searchInput.text.toString())
        binding.searchInput.setText("a")
        controller.pause().resume()
        assertEquals(View.VISIBLE, binding.clearButton.visibility)
        binding.searchInput.setText("")
        controller.pause()
        assertEquals(View.INVISIBLE, binding.clearButton.visibility)
    }

    /**
     * The newer note is inserted while the activity is stopped. After the restart, and once
     * Notes.idle returns, the first card shows that note.
     */
    @Test
    fun returningShowsNotesAddedElsewhere() {
        Notes.insert("old", "a", 1000L)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        Notes.insert("new", "b", 2000L)
        controller.restart().resume()
        Notes.idle()
        val card = controller.get().binding.notesList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("new", card.findViewById<TextView>(2131231298).text.toString())
    }

    /**
     * An apostrophe would end a quoted SQL literal if the text were spliced into the query.
     * Finding exactly this note therefore shows that the text is bound as an argument.
     */
    @Test
    fun searchBindsTheTextAsAParameter() {
        Notes.insert("it's", "x")
        val activity = start()
        activity.binding.searchInput.setText("it's")
        assertEquals(listOf("it's"), activity.notes.map { it.title })
        assertNull(activity.notes.firstOrNull { it.title != "it's" })
    }
}
