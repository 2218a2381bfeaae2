/*
 * Declares reads and writes for chart settings, with reads offered as an RxJava Single or Maybe, a
 * coroutine Flow or a plain list. A settings pack is stored as one ChartLocalInfo row plus its
 * ChartLocalSettings rows. The two default methods write packs through the insert overloads.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.dao

import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalInfo
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettings
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettingsPack
import kotlinx.coroutines.flow.Flow
import io.reactivex.Maybe
import io.reactivex.Single

interface ChartSettingsDao {

    fun getChartSettings(): Single<List<ChartLocalSettings>>

    fun getSettingsByFlow(): Flow<List<ChartLocalSettingsPack>>

    fun getSettingsBy(nameChart : String): Maybe<ChartLocalSettingsPack>

    fun getChartSettingsList(): List<ChartLocalSettings>


    fun removeChartSettingsBy(nameChart: String)


    fun insert(settings: ChartLocalSettings): Long

    fun insert(info: ChartLocalInfo): Long


    /**
     * Writes the info row first, then every settings entry; unlike insertListOfSettings, it
     * removes nothing beforehand.
     */
    fun insertSettings(chartSettingsPack : ChartLocalSettingsPack) {
        insert(chartSettingsPack.chartUtility)
        chartSettingsPack.listUtility.forEach {
            insert(it)
        }
    }

    /**
     * Removes the rows for each chart name before inserting, so saving a pack again replaces its
     * settings instead of adding copies; an empty list writes nothing.
     */
    fun insertListOfSettings(chartSettingsPacks: List<ChartLocalSettingsPack> ) {
        chartSettingsPacks.forEach { chartSettingsPack ->
            removeChartSettingsBy(chartSettingsPack.chartUtility.nameChart)
            insert(chartSettingsPack.chartUtility)
            chartSettingsPack.listUtility.forEach {
                insert(it)
            }
        }
    }


}
