/*
 * Contract for reading and writing stored chart settings: a one-shot load of every stored setting,
 * a continuously updating Flow of setting packs, lookups keyed by ChartTypeName, and a batch write
 * whose Single signals completion.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo

import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettingsPack

import kotlinx.coroutines.flow.Flow

import io.reactivex.Maybe
import io.reactivex.Single

interface RepositoryChartSettings {
    val chartSettings: Single<List<com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettings>>
    val settingsByFlow: Flow<List<ChartLocalSettingsPack>>

    fun getSettingsFor(name: ChartTypeName): Maybe<ChartLocalSettingsPack>
    fun getSettingsPairFor(first: ChartTypeName, second: ChartTypeName): Maybe<Pair<ChartLocalSettingsPack, ChartLocalSettingsPack>>
    fun setListOfChartSettings(chartLocalSettingsPack: List<ChartLocalSettingsPack>): Single<Unit>
}
