package com.syrino.android.presenters.storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.LogcatEntry

/** The app's local database. */
object DBPresenter {
    private const val LOG_HISTORY_SIZE = 1000

    private val helper by lazy {
        object : SQLiteOpenHelper(MBApplication.context, "mb.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE logcat (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT NOT NULL, priority INTEGER NOT NULL)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    /** Stores a log line, keeping the newest LOG_HISTORY_SIZE lines. */
    @JvmStatic
    fun addLog(entry: LogcatEntry) {
        val db = helper.writableDatabase
        db.insert("logcat", null, ContentValues().apply {
            put("message", entry.message)
            put("priority", entry.priority)
        })
        db.delete("logcat", "id <= (SELECT MAX(id) FROM logcat) - ?", arrayOf(LOG_HISTORY_SIZE.toString()))
    }

    @JvmStatic
    fun getLogs(): List<LogcatEntry> =
        helper.readableDatabase.rawQuery("SELECT message, priority FROM logcat ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) LogcatEntry(c.getString(0), c.getInt(1)) else null }.toList()
        }
}
