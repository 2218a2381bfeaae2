/*
 * Type aliases only: each name is the androidx.sqlite type itself and is freely interchangeable
 * with it.
 */
package app.sqlite

/** The names under which the shrunk app names SQLite's open helper and its factory. */
typealias SqlOpenHelper = androidx.sqlite.db.SupportSQLiteOpenHelper
typealias SqlOpenHelperFactory = androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
