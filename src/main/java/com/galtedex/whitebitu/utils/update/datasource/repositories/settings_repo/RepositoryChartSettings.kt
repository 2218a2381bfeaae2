package com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo

import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettingsPack

import ip.a_2

import sl.c_2
import sl.h_2

/**
 * Reads and writes chart settings packs, looked up by ChartTypeName.
 */
interface RepositoryChartSettings {
    val chartSettings: h_2<List<ChartLocalSettingsPack>>
    val settingsByFlow: a_2<List<ChartLocalSettingsPack>>

    fun getSettingsFor(name: ChartTypeName): c_2<ChartLocalSettingsPack>
    /**
     * The pair keeps argument order: first, then second.
     */
    fun getSettingsPairFor(first: ChartTypeName, second: ChartTypeName): c_2<Pair<ChartLocalSettingsPack, ChartLocalSettingsPack>>
    fun setListOfChartSettings(chartLocalSettingsPack: List<ChartLocalSettingsPack>): h_2<Unit>
}
