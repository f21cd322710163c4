package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The notes database: one table, notestb, with both dates kept as epoch milliseconds.
 */
class NotesDbHelper(context: Context, version: Int) : SQLiteOpenHelper(context, "notes.db", null, version) {

    /**
     * Runs only when notes.db does not exist yet. AUTOINCREMENT stops the ids of deleted notes
     * from being reused.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE notestb (_id INTEGER PRIMARY KEY AUTOINCREMENT, dateinserted INTEGER, " +
                "dateupdated INTEGER, notetitle TEXT, notecontent TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
