/*
 * Pairs a color with typed SettingsName and ChartTypeName keys instead of the string ids in
 * ChartLocalSettings; only color can change after creation.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.entitie

import com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo.ChartTypeName
import com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo.SettingsName

data class ColorChartLocalSettings(
    val nameId: SettingsName,
    val chartSettId: ChartTypeName,
    var color: Int,
)
