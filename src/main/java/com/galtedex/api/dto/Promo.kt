/*
 * Names a promotion with an enabled flag and optional start and end dates kept as strings.
 */
package com.galtedex.api.dto

data class Promo(
    val name: String,
    val isEnabled: Boolean,
    val startDate: String?,
    val endDate: String?
)
