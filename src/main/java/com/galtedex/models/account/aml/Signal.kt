/*
 * One category row: title and info resources, score, mutable expanded flag.
 */
package com.galtedex.models.account.aml

data class Signal(
    val titleId: Int,
    val value: Double,
    val infoId: Int,
    var isExpanded: Boolean = false
)
