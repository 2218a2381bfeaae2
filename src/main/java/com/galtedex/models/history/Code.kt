/*
 * Plain record of one code entry; showCode is a mutable flag that defaults to false.
 */
package com.galtedex.models.history

data class Code(
    val amount: String,
    val code: String,
    val date: Long,
    val status: String,
    val ticker: String,
    var showCode: Boolean = false
)
