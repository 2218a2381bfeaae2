/*
 * Removes saved widget entries for a set of widget ids: callers set ids before running, the stored
 * WidgetsEntity is loaded or replaced by its default, every entry with a matching widgetId is
 * dropped, and the whole entity is passed back to the repository.
 */
package com.galtedex.ui.widget.interactors

import android.util.Log
import com.galtedex.ui.widget.models.WidgetsEntity
import repository.WidgetRepository

internal class DeleteWidgetDataUseCase(
    private val repository: WidgetRepository
) : BaseUseCase<Unit>() {

    var ids: IntArray? = null

    override suspend fun executeOnBackground(): Unit {

        // Throws IllegalStateException when ids was not set before execution.
        val widgetIds = checkNotNull(ids)
        val widgetsDb = repository.get(WidgetsEntity::class.java) ?: WidgetsEntity.getDefault()

        Log.i(WIDGET_LOG, "DeleteWidgetDataUseCase retrieve widgets from DB with size = ${widgetsDb.savedWidgetsEntity.size}")
        widgetIds.forEach { widgetId ->
            widgetsDb.savedWidgetsEntity.removeAll { it.widgetId == widgetId }
        }

        Log.i(WIDGET_LOG, "DeleteWidgetDataUseCase saved widgets size after deleting widgets = ${widgetsDb.savedWidgetsEntity.size}")
        //save to DB
        repository.add(widgetsDb)

        return Unit

    }

    private companion object {
        const val WIDGET_LOG = "WIDGET_LOG"
    }
}
