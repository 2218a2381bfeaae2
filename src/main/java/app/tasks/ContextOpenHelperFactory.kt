/*
 * Builds a SQLite open helper from a database configuration. It checks that a callback and a
 * non-empty name are set before building anything. Every helper it returns uses the no-backup
 * directory and allows data loss on recovery.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import android.content.Context
import app.callbacks.OpenHelperCallback
import app.screens2.DatabaseConfiguration
import app.sqlite.SqlOpenHelper
import app.sqlite.SqlOpenHelperFactory
import app.sqlite.framework.FrameworkOpenHelper

class ContextOpenHelperFactory(val context: Context) : SqlOpenHelperFactory {

    override fun create(configuration: DatabaseConfiguration): SqlOpenHelper {
        val context = context
        val databaseName = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback?
        requireNotNull(callback) { "Must set a callback to create the configuration." }
        // Throws IllegalArgumentException when the callback is null, checked first, or when the
        // name is null or empty.
        require(databaseName != null && databaseName.isNotEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }
        return DatabaseConfiguration(context, databaseName, callback, useNoBackupDirectory = true, allowDataLossOnRecovery = true).run {
            FrameworkOpenHelper(context, databaseName, callback, useNoBackupDirectory = true, allowDataLossOnRecovery = true)
        }
    }
}
