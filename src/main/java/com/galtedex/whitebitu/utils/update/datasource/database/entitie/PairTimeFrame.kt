/*
 * Links a pair string to an integer time frame, the row type PairTimeFrameDao stores.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.entitie

data class PairTimeFrame(
    val pair: String,
    val timeFrame: Int
)
