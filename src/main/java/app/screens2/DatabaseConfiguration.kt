package app.screens2

/** The name under which the shrunk app's open-helper factories name SQLite's open-helper configuration. */
typealias DatabaseConfiguration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
