@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sqlite.framework

/**
 * The name under which the shrunk app names SQLite's framework open helper, internal to
 * sqlite-framework (its public factory builds the same helper).
 */
internal typealias FrameworkOpenHelper = androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
