/*
 * Runs as a JUnit test to seed and print the main screen. The note system property holds
 * comma-separated title:content pairs. For each pair, the test launches the launcher activity,
 * taps the add button, builds the editor from the intent that tap started, fills both fields and
 * saves, so notes take the same save path as a user's. It then starts the launcher activity once
 * more and prints its title, the search field, each bound note card and whether the add button and
 * ad banner are visible.
 */
package com.elsalor.notssns

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README): each -Dnote=title:content is written through the editor as a
 * user would, then the manifest's launcher activity starts and its screen is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartMain {
    @Test
    fun start() {
        val launcher = Notes.context.packageManager.getLaunchIntentForPackage(Notes.context.packageName)!!
        // asSubclass throws ClassCastException if the manifest's launcher is not a MainActivity,
        // whose binding the rest of the test uses.
        val type = Class.forName(launcher.component!!.className).asSubclass(MainActivity::class.java)
        // Blank entries are dropped, so an unset property or a trailing comma adds nothing. An
        // entry with no colon keeps its whole text as the title and gets empty content, so
        // -Dnote=a:b,c gives a note "a" with "b" and a note "c" with "".
        for (note in System.getProperty("note", "").split(',').filter { it.isNotBlank() }) {
            val main = Robolectric.buildActivity(type, launcher).setup().get()
            main.binding.addButton.performClick()
            // The editor is built from the very intent the add button started, so it opens exactly
            // as the app requested.
            val editor = Robolectric.buildActivity(NewEditNoteActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            editor.binding.tvTitleItemEdit.setText(note.substringBefore(':'))
            editor.binding.tvContentItemEdit.setText(note.substringAfter(':', ""))
            editor.binding.noteSave.performClick()
        }
        val main = Robolectric.buildActivity(type, launcher).setup().get()
        println("== ${main.title} (${launcher.component!!.shortClassName}) ==")
        println("Search: [${main.binding.searchInput.text}] hint \"${main.binding.searchInput.hint}\"")
        val list = main.binding.notesList
        println("${list.adapter!!.itemCount} notes, newest first:")
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        for (position in 0 until adapter.itemCount) {
            // Each card is created and bound by hand for every adapter position, so all notes are
            // printed whatever the list itself would lay out; the unchecked cast lets any holder
            // type be bound.
            val card = adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
            val text = { id: Int -> card.findViewById<TextView>(id).text }
            // Prints three text views of each card, looked up by their numeric IDs, in a fixed
            // order separated by " | ".
            println("  ${text(2131231293)} | ${text(2131231298)} | ${text(2131231290)}")
        }
        println("Add button: " + if (main.binding.addButton.visibility == View.VISIBLE) "shown" else "hidden")
        println("Ad banner: " + if (main.binding.adView.visibility == View.VISIBLE) "shown (placeholder)" else "hidden")
    }
}
