/*
 * One display setting of a chart; id starts as null, and color, size and visibility default to 0,
 * 0 and false.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.entitie

data class ChartLocalSettings(
    var id: Int? = null,
    val chartId: String,
    val nameId: String,
    val color: Int = 0,
    val size: Int = 0,
    val visibility: Boolean = false,
)
