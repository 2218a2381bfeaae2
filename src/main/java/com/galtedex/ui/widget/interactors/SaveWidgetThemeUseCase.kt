/*
 * Sets the dark-theme flag for one widget inside a shared WidgetThemeDto fetched from
 * WidgetRepository, using WidgetThemeDto.getDefault() when get returns null, then passes the whole
 * DTO back to repository.add.
 */
package com.galtedex.ui.widget.interactors

import core.UnitResult
import com.galtedex.ui.widget.models.WidgetThemeDto
import com.galtedex.ui.widget.models.WidgetThemeEntity
import repository.WidgetRepository

class SaveWidgetThemeUseCase(private val repository: WidgetRepository) : BaseUseCase<UnitResult>() {

    /**
     * Must be set before execution, because checkNotNull throws IllegalStateException when it is
     * still null.
     */
    var widgetId: Int? = null
    var isDarkTheme: Boolean = false

    override suspend fun executeOnBackground(): UnitResult {
        val id = checkNotNull(widgetId)
        val widgetTheme = repository.get(WidgetThemeDto::class.java) ?: WidgetThemeDto.getDefault()
        // The first entry with a matching id is updated and the method returns at once, so no
        // second entry is appended; only when no id matches is a new entry added.
        widgetTheme.widgetsTheme.forEach {
            if (id == it.widgetId) {
                widgetTheme.widgetsTheme.find { widgetId -> widgetId.widgetId == id }?.isDarkTheme =
                    isDarkTheme
                repository.add(widgetTheme)
                return UnitResult
            }
        }
        widgetTheme.widgetsTheme.add(WidgetThemeEntity(id, isDarkTheme))
        repository.add(widgetTheme)

        return UnitResult
    }
}
