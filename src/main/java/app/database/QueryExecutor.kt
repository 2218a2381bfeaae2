/*
 * Suspending contract: run sql and return whatever block produces.
 */
package app.database

interface QueryExecutor {
    suspend fun <R> execute(sql: String, block: (Any?) -> R): R
}
