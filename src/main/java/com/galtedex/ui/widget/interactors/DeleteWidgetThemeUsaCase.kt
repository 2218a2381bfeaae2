/*
 * Removes stored theme entries for given widget ids: ids must be set first, the WidgetThemeDto is
 * loaded or defaulted, every entry whose widgetId matches is removed, and the result is written
 * back even when nothing matched.
 */
package com.galtedex.ui.widget.interactors

import android.util.Log
import com.galtedex.ui.widget.models.WidgetThemeDto
import repository.WidgetRepository

internal class DeleteWidgetThemeUsaCase(
    private val repository: WidgetRepository
) : BaseUseCase<Unit>() {

    var ids: IntArray? = null

    override suspend fun executeOnBackground(): Unit {
        val widgetIds = checkNotNull(ids)

        // With no stored record, the default object is what gets passed to add.
        val widgetThemeDb =
            repository.get(WidgetThemeDto::class.java) ?: WidgetThemeDto.getDefault()

        Log.i(WIDGET_LOG, "DeleteWidgetThemeUsaCase retrieve widgets theme from DB with size = ${widgetThemeDb.widgetsTheme.size}")
        // Duplicate ids are harmless, since a repeated id finds nothing left to remove.
        widgetIds.forEach { widgetId ->
            widgetThemeDb.widgetsTheme.removeAll { it.widgetId == widgetId }
        }
        Log.i(WIDGET_LOG, "DeleteWidgetThemeUsaCase widgets theme after deleting size = ${widgetThemeDb.widgetsTheme.size}")
        //save to DB
        repository.add(widgetThemeDb)

        return Unit

    }

    private companion object {
        const val WIDGET_LOG = "WIDGET_LOG"
    }
}
