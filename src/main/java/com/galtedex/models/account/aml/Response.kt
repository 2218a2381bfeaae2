/*
 * Holds one anti-money-laundering report that Gson fills from JSON, with each category score
 * matched by the key in its SerializedName annotation. Every score is a nullable Double, so a key
 * that is missing or null in the JSON stays null here. signals() reads the scores in a fixed order
 * and wraps each present one in a Signal that pairs it with a title string resource and an
 * explanatory info string resource, for display as a list.
 */
package com.galtedex.models.account.aml

import com.google.gson.annotations.SerializedName
import com.galtedex.android.R

data class Response(
    @SerializedName("atm")
    val atm: Double?,
    @SerializedName("scam")
    val scam: Double?,
    @SerializedName("miner")
    val miner: Double?,
    @SerializedName("mixer")
    val mixer: Double?,
    @SerializedName("ransom")
    val ransom: Double?,
    @SerializedName("wallet")
    val wallet: Double?,
    @SerializedName("payment")
    val payment: Double?,
    @SerializedName("gambling")
    val gambling: Double?,
    @SerializedName("dark_market")
    val dark_market: Double?,
    @SerializedName("marketplace")
    val marketplace: Double?,
    @SerializedName("dark_service")
    val dark_service: Double?,
    @SerializedName("stolen_coins")
    val stolen_coins: Double?,
    @SerializedName("illegal_service")
    val illegal_service: Double?,
    @SerializedName("exchange_fraudulent")
    val exchange_fraudulent: Double?,
    @SerializedName("exchange_mlrisk_low")
    val exchange_mlrisk_low: Double?,
    @SerializedName("exchange_mlrisk_high")
    val exchange_mlrisk_high: Double?,
    @SerializedName("exchange_mlrisk_moderate")
    val exchange_mlrisk_moderate: Double?,
    @SerializedName("exchange_mlrisk_veryhigh")
    val exchange_mlrisk_veryhigh: Double?
) {

    /**
     * Builds a fresh list on every call, so each Signal starts with isExpanded false and expanded
     * state is not kept between calls. The order of the result follows the order of the lines
     * below, not the JSON; if every score used here is null, the list is empty.
     */
    fun signals(): List<Signal> {
        val signals = ArrayList<Signal>()
        // The first let runs only for a non-null score and builds the Signal; the second adds it.
        // For example, atm 0.2 with scam null gives one entry for atm and none for scam.
        atm?.let { Signal(R.string.aml_atm, it, R.string.aml_info_atm) }?.let { signals.add(it) }
        scam?.let { Signal(R.string.aml_scam, it, R.string.aml_info_scam) }?.let { signals.add(it) }
        miner?.let { Signal(R.string.aml_miner, it, R.string.aml_info_miner) }?.let { signals.add(it) }
        mixer?.let { Signal(R.string.aml_mixer, it, R.string.aml_info_mixing_service) }?.let { signals.add(it) }
        ransom?.let { Signal(R.string.aml_ransom, it, R.string.aml_info_ransom_extornier) }?.let { signals.add(it) }
        wallet?.let { Signal(R.string.aml_wallet, it, R.string.aml_info_wallet) }?.let { signals.add(it) }
        payment?.let { Signal(R.string.aml_payment, it, R.string.aml_info_payment_processor) }?.let { signals.add(it) }
        gambling?.let { Signal(R.string.aml_gambling, it, R.string.aml_info_gambling) }?.let { signals.add(it) }
        dark_market?.let { Signal(R.string.aml_dark_market, it, R.string.aml_info_darknet_marketplace) }?.let { signals.add(it) }
        marketplace?.let { Signal(R.string.aml_marketplace, it, R.string.aml_info_marketplace) }?.let { signals.add(it) }
        dark_service?.let { Signal(R.string.aml_dark_service, it, R.string.aml_info_darknet_service) }?.let { signals.add(it) }
        stolen_coins?.let { Signal(R.string.aml_stolen_coins, it, R.string.aml_info_stolen_coins) }?.let { signals.add(it) }
        illegal_service?.let { Signal(R.string.aml_illegal_service, it, R.string.aml_info_illegal_service) }?.let { signals.add(it) }
        return signals
    }

}
