/*
 * Opens the note detail screen on a row inserted through Notes and checks how it shows, copies,
 * edits and deletes the note. start always passes the row ID in IDofRow, so every test first
 * inserts a note and opens the screen on its id. In these tests, the first action frame copies the
 * note, the second deletes it after a dialog, and the third opens the editor.
 */
package com.elsalor.notssns

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class SingleNoteActivityTest {
    private fun start(id: Int) = Robolectric.buildActivity(
        SingleNoteActivity::class.java,
        Intent(Notes.context, SingleNoteActivity::class.java).putExtra("IDofRow", id),
    ).setup().get()

    @Test
    fun showsTheNoteAndCopiesIt() {
        // 1700000000000 ms is stored as the note's updated time.
        val activity = start(Notes.insert("T", "C", 1700000000000L))
        assertEquals("T", activity.binding.titleText.text.toString())
        assertEquals("C", activity.binding.contentText.text.toString())
        // The expected date is computed with the same pattern in the default locale and time zone
        // rather than written out; the pattern has two spaces between the year and the time.
        assertEquals(SimpleDateFormat("EEE, d MMM yyyy  HH:mm:ss").format(1700000000000L), activity.binding.dateText.text.toString())
        activity.binding.firstActionFrame.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("T \r\n C", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun editOpensTheEditorWithTheNote() {
        val id = Notes.insert("T", "C")
        val activity = start(id)
        activity.binding.thirdActionFrame.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NewEditNoteActivity::class.java.name, started.component!!.className)
        // The editor receives the same row id through IDofRow, and the detail screen finishes.
        assertEquals(id, started.getIntExtra("IDofRow", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteAsksThenRemovesTheNote() {
        val activity = start(Notes.insert("T", "C"))
        activity.binding.secondActionFrame.performClick()
        // Clicking the view with this ID leaves the note in place; in a fresh dialog, the view
        // with the next ID deletes it.
        ShadowDialog.getLatestDialog().findViewById<View>(2131231287).performClick()
        assertEquals(1L, Notes.count())
        activity.binding.secondActionFrame.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(2131231289).performClick()
        assertEquals(0L, Notes.count())
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
