/*
 * Adds a bind-then-execute helper to Room's SharedSQLiteStatement. Subclasses supply bind, and
 * execute acquires the shared statement, binds the given value, executes it and always releases
 * it.
 */
package app.database

import androidx.room.SharedSQLiteStatement as y_2
import androidx.room.RoomDatabase as c_2
import androidx.sqlite.db.SupportSQLiteStatement as CompiledStatement

/**
 * Shared statement that binds one value, executes and then releases the statement.
 */
abstract class StatementOperation(
    database: c_2,
    kind: Int,
) : y_2(database) {

    constructor(database: c_2) : this(database, 0)

    /**
     * Called with the freshly acquired statement; it must bind every placeholder, because the
     * statement is executed right after it returns.
     */
    abstract fun bind(
        statement: CompiledStatement,
        value: Any?,
    )

    open fun execute(value: Any?) {
        val statement = acquire()
        try {
            bind(statement, value)
            statement.execute()
        } finally {
            // Release runs in finally, so a failing bind or execute still returns the statement to
            // the shared holder while the exception propagates.
            release(statement)
        }
    }
}
