/*
 * Holds one market's name and ids, fixed at creation, plus mutable ticker values.
 */
package com.galtedex.ui.widget.models

data class WidgetPublicMarketEntity(
    val market: String,
    val baseId: Long,
    val quoteId: Long,
    var lastPrice: String,
    var quoteVolume: String,
    var baseVolume: String,
    var isFrozen: Boolean,
    var change: String,
    var equivalent: String,
    var volume: String?
) {
    /**
     * Copies every var field from newModel in place, leaving market, baseId and quoteId unchanged,
     * so an existing entry's figures can be refreshed.
     */
    fun updateModel(newModel: WidgetPublicMarketEntity) {
        lastPrice = newModel.lastPrice
        quoteVolume = newModel.quoteVolume
        baseVolume = newModel.baseVolume
        isFrozen = newModel.isFrozen
        change = newModel.change
        equivalent = newModel.equivalent
        volume = newModel.volume
    }
}
