/*
 * Wraps the list of countries returned as one response object.
 */
package com.galtedex.models.kyc

data class CountriesResponse(
    val countries: List<Country>,
)
