/*
 * Reports whether the widget with the given widgetId is stored as dark-themed, falling back to the
 * default theme DTO and to false when no entry matches; widgetId must be set first.
 */
package com.galtedex.ui.widget.interactors

import com.galtedex.ui.widget.models.WidgetThemeDto
import storage.WidgetRepository

internal class GetWidgetThemeUsaCase(private val repository: WidgetRepository) : BaseUseCase<Boolean>() {
    var widgetId: Int? = null
    override suspend fun executeOnBackground(): Boolean {
        checkNotNull(widgetId)
        return repository.get(WidgetThemeDto::class.java).let { entityTheme ->
            (entityTheme ?: WidgetThemeDto.getDefault()).widgetsTheme.find { it.widgetId == widgetId?.toInt() }?.isDarkTheme ?: false
        }
    }

}
