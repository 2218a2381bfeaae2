/*
 * Gson maps thirteen upper-case currency keys onto nullable, mutable String fields.
 */
package com.galtedex.models.market

import com.google.gson.annotations.SerializedName

data class CurrenciesMap(
    @field:SerializedName("BTC") var btc:String?,
    @field:SerializedName("ETH") var eth:String?,
    @field:SerializedName("USD") var usd:String?,
    @field:SerializedName("LTC") var ltc:String?,
    @field:SerializedName("DOGE") var doge:String?,
    @field:SerializedName("ATB") var atb:String?,
    @field:SerializedName("EDR") var edr:String?,
    @field:SerializedName("ETC") var etc:String?,
    @field:SerializedName("OCC") var occ:String?,
    @field:SerializedName("BTG") var btg:String?,
    @field:SerializedName("MBC") var mbc:String?,
    @field:SerializedName("CRYP") var cryp:String?,
    @field:SerializedName("ADK") var adk:String?
)
