package app.callbacks

/** The name under which the shrunk app's open-helper factories name SQLite's open-helper callback. */
typealias OpenHelperCallback = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
