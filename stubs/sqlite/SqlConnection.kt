// Stand-in for sqlite.SqlConnection, androidx.sqlite's SQLiteConnection (sqlite 2.5, newer than the
// 2.4 that Room 2.6.1 brings) under a short name, over an Android database: prepare(sql) gives a
// statement that steps through the rows.
package sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SqlConnection(private val db: SQLiteDatabase) {
  fun prepare(sql: String): Statement = Statement(db, sql)

  class Statement(private val db: SQLiteDatabase, private val sql: String) {
    private var cursor: Cursor? = null

    /** Runs the statement on the first call; true while a row is current. */
    fun step(): Boolean {
      val current = cursor
      if (current != null) return current.moveToNext()
      if (!sql.trimStart().startsWith("SELECT", ignoreCase = true)) {
        db.execSQL(sql)
        return false
      }
      val opened = db.rawQuery(sql, null)
      cursor = opened
      return opened.moveToNext()
    }

    fun getText(column: Int): String = cursor!!.getString(column)

    fun close() {
      cursor?.close()
      cursor = null
    }
  }
}
