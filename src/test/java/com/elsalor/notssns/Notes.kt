/*
 * Test data helper that writes and reads the notestb table through NotesDbHelper at version 1, so
 * the tests use the app's own schema. Each call opens its own helper on the Robolectric
 * application context. insert fills both timestamps and returns the new row id as an Int, ready
 * for the IDofRow extra. titles lists titles in _id order, count counts rows, and idle runs
 * pending main-looper work.
 */
package com.elsalor.notssns

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.os.Looper
import storage.NotesDbHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test data: rows written and read through the app's own database helper. */
object Notes {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * dateinserted is fixed at 500 and updated defaults to 1000; SQLiteDatabase.insert returns -1
     * on failure, and toInt keeps that value.
     */
    fun insert(title: String, content: String, updated: Long = 1000L): Int =
        NotesDbHelper(context, 1).writableDatabase.insert("notestb", null, ContentValues().apply {
            put("dateinserted", 500L); put("dateupdated", updated); put("notetitle", title); put("notecontent", content)
        }).toInt()

    fun titles(): List<String> = NotesDbHelper(context, 1).readableDatabase
        .rawQuery("SELECT notetitle FROM notestb ORDER BY _id", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    fun count(): Long = DatabaseUtils.queryNumEntries(NotesDbHelper(context, 1).readableDatabase, "notestb")

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
