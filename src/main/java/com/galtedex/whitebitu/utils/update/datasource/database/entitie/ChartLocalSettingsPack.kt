/*
 * Groups a chart's info with its list of settings and looks up a single setting by name.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.entitie

import com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo.SettingsName

data class ChartLocalSettingsPack(
    val chartUtility: ChartLocalInfo,
    val listUtility: List<ChartLocalSettings>
) {
    /**
     * Scans in list order and returns the first entry whose nameId equals name.name. With entries
     * A and B and a name of B, it returns the second; an empty list or no match gives null.
     */
    fun localSettingsFor(name : SettingsName): ChartLocalSettings? {
        listUtility.forEach {
            if(it.nameId == name.name)
                return it
        }
        return null
    }
}
