/*
 * Adapts a dispatcher into a database action by calling it with the handle.
 */
package app.database

import app.runtime.CaseDispatcher
import sqlitesupport.SqliteDatabaseHandle

class DatabaseAction(
    @JvmField val action: CaseDispatcher
) : DbActionBase() {
    override fun apply(db: SqliteDatabaseHandle) {
        action(db)
    }
}
