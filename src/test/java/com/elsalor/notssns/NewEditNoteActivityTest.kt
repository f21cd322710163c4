/*
 * Exercises the note editor against the real database through Notes: saving new and loaded notes,
 * deleting by emptying both fields, copying to the clipboard, and the confirmation before leaving.
 * start puts the row ID in the IDofRow extra only when one is given; the tests open a blank editor
 * by leaving the id out. assertWentToMain checks what a save or a confirmed exit ends with: an
 * intent to MainActivity and a finishing activity.
 */
package com.elsalor.notssns

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewEditNoteActivityTest {
    private fun start(id: Int? = null): NewEditNoteActivity {
        val intent = Intent(Notes.context, NewEditNoteActivity::class.java)
        if (id != null) intent.putExtra("IDofRow", id)
        return Robolectric.buildActivity(NewEditNoteActivity::class.java, intent).setup().get()
    }

    private fun assertWentToMain(activity: NewEditNoteActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveInsertsATrimmedNewNote() {
        val activity = start()
        val binding = activity.binding
        // A new note opens with focus in the title field and shows the note_head string as its
        // hint.
        assertTrue(binding.tvTitleItemEdit.hasFocus())
        assertEquals(activity.getString(R.string.note_head), binding.tvTitleItemEdit.hint.toString())
        // Saving a new note with both fields empty inserts nothing and stays on the screen.
        binding.noteSave.performClick()
        assertEquals(0L, Notes.count())
        assertFalse(activity.isFinishing)
        // Surrounding whitespace is trimmed before saving, so "  Title " is stored as "Title".
        binding.tvTitleItemEdit.setText("  Title ")
        binding.tvContentItemEdit.setText("Body\n")
        binding.noteSave.performClick()
        assertEquals(listOf("Title"), Notes.titles())
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast())
        assertWentToMain(activity)
    }

    @Test
    fun saveUpdatesALoadedNoteAndEmptyFieldsDeleteIt() {
        val id = Notes.insert("old", "text", 1L)
        var activity = start(id)
        assertEquals("old", activity.binding.tvTitleItemEdit.text.toString())
        activity.binding.tvTitleItemEdit.setText("new")
        activity.binding.noteSave.performClick()
        assertEquals(listOf("new"), Notes.titles())
        assertWentToMain(activity)
        // A second editor is opened on the same id to check that clearing both fields of an
        // existing note deletes the row rather than saving an empty one.
        activity = start(id)
        activity.binding.tvTitleItemEdit.setText("")
        activity.binding.tvContentItemEdit.setText("")
        activity.binding.noteSave.performClick()
        assertEquals(0L, Notes.count())
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast())
        assertWentToMain(activity)
    }

    @Test
    fun copyPutsTitleAndContentOnTheClipboard() {
        val activity = start(Notes.insert("T", "C"))
        // Clicking dummyFrame puts the title, a space, CR LF, a space and the content on the
        // clipboard, so "T" and "C" give "T \r\n C".
        activity.binding.dummyFrame.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("T \r\n C", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun cancelAndUpAskBeforeLeaving() {
        val activity = start()
        activity.binding.noteCancel.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // Clicking the view with this ID closes the dialog and starts nothing, so the user stays
        // in the editor.
        dialog.findViewById<View>(2131231288).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The toolbar's home item opens the confirmation dialog as well; clicking the view with
        // this second ID leads to MainActivity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(2131231295).performClick()
        assertWentToMain(activity)
    }
}
