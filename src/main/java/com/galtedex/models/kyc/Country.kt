/*
 * Describes one country by its numeric id, display name and code.
 */
package com.galtedex.models.kyc

data class Country(
    val id: Int,
    val name: String,
    val code: String,
)
