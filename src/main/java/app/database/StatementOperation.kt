package app.database

import J5.y_2
import androidx.room.c_2
import app.sqlite.CompiledStatement

/**
 * Shared statement that binds one value, executes and then releases the statement.
 */
abstract class StatementOperation(
    database: c_2,
    kind: Int,
) : y_2(database) {

    constructor(database: c_2) : this(database, 0)

    abstract fun bind(
        statement: CompiledStatement,
        value: Any?,
    )

    open fun execute(value: Any?) {
        // The statement is released in finally, so it is freed even when bind or execute throws.
        val statement = g()
        try {
            bind(statement, value)
            statement.execute()
        } finally {
            t(statement)
        }
    }
}
