/*
 * Identifies a chart by its name, the key used to fetch and remove its settings.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.entitie

data class ChartLocalInfo(
    var nameChart: String,
)
