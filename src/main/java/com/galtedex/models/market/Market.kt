/*
 * Holds one market's settings and builds a CurrencyModel by passing every field positionally, in
 * declaration order, so both constructors must keep the same order.
 */
package com.galtedex.models.market

data class Market(
    val fee_prec: Int,
    val min_amount: String,
    val money: String,
    val money_prec: Int,
    val name: String,
    val stock: String,
    val stock_prec: Int
){
    fun toModel(): CurrencyModel {
        return CurrencyModel(
            fee_prec,
            min_amount,
            money,
            money_prec,
            name,
            stock,
            stock_prec
        )
    }
}
