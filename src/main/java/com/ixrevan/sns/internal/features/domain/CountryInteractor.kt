/*
 * Picks a country code for a document step from the countries DynamicRepository holds.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** Chooses the country of a document step: the given one when the server takes it, else the applicant's. */
class CountryInteractor(
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) {
    /**
     * Tries the preferred code, then the applicant's countryCode, each only if it has an entry,
     * then the first key in server order; preferred "DEU" absent and countryCode "FRA" present
     * gives "FRA". With no countries at all the Result fails, and any failure is handed to toLog1.
     */
    suspend fun resolveCountry(preferred: String?): Result<String> = runCatching {
        val countries = dynamicRepository.getCountries()
        preferred?.takeIf { countries.types.containsKey(it) }
            ?: countries.countryCode?.takeIf { countries.types.containsKey(it) }
            ?: countries.types.keys.firstOrNull()
            ?: throw IllegalStateException("No country accepts documents")
    }.onFailure { commonRepository.toLog1(it) }
}
