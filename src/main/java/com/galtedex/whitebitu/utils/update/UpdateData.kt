/*
 * Bundles session and settings values for an update migration. Every field except isNeedMigration
 * is nullable and defaults to null, so an unfilled value stays null, while isNeedMigration
 * defaults to false.
 */
package com.galtedex.whitebitu.utils.update

import androidx.annotation.Keep
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettings
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.PairTimeFrame

@Keep
data class UpdateData(
    var token: String? = null,
    var pinCode: String? = null,
    var isBiometric: Boolean? = null,
    var cookies: String? = null,
    var pairTimeFrames: List<PairTimeFrame>? = null,
    var mainIndicator: Int? = null,
    var subIndicator: Int? = null,
    var candleType: Int? = null,
    var indicatorSettings: List<ChartLocalSettings>? = null,
    var language: String? = null,
    var isDarkTheme: Boolean? = null,
    var isNeedMigration: Boolean = false
)
