/*
 * Looks up the types a country accepts in the countries that DynamicRepository holds.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.IdentityType

/** The identity document types that a country accepts. */
class IdentityTypesInteractor(private val dependencies: AppDependencies) {

    data class CountryIdentityTypes(val countryCode: String, val identityTypes: List<IdentityType>)

    /**
     * Throws rather than returning a Result: an unknown code gives IllegalArgumentException, while
     * a country with an empty list gives empty identityTypes.
     */
    suspend fun getIdentityTypes(countryCode: String): CountryIdentityTypes {
        val countries = dependencies.dynamicRepository.getCountries()
        val types = countries.types[countryCode]
            ?: throw IllegalArgumentException("Country $countryCode is not supported")
        return CountryIdentityTypes(countryCode, types.map { IdentityType(it) })
    }
}
