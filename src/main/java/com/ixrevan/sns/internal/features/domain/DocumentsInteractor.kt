/*
 * Loads the countries from DynamicRepository and turns them into CountryItems sorted by name for
 * the picker.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import java.util.Locale

/** Loads the countries and document types of the identity step and orders them for the picker. */
class DocumentsInteractor(private val dynamicRepository: DynamicRepository) {

    suspend fun load(force: Boolean): Result<DynamicRepository.Countries> =
        runCatching { dynamicRepository.getCountries(force) }

    /**
     * Countries that accept at least one document type, named by the strings (sns_country_XX) or
     * the locale, sorted by name.
     */
    suspend fun process(countries: DynamicRepository.Countries): CountriesData {
        // Without texts the names fall back to the locale's instead of failing the whole list.
        val strings = runCatching { dynamicRepository.getStrings() }.getOrNull()
        // Countries with an empty type list are left out.
        val items = countries.types.filterValues { it.isNotEmpty() }.keys.map { code ->
            val name = strings?.get("sns_country_$code")?.takeIf { it.isNotEmpty() }
                ?: displayName(code)
            CountryItem(code, name)
        }.sortedBy { it.name }
        return CountriesData(items, countries.countryCode)
    }

    /** The English name of a two- or three-letter ISO country code; the code itself when unknown. */
    private fun displayName(code: String): String {
        // A three-letter code is matched against each two-letter ISO code's isO3Country;
        // runCatching skips codes whose lookup throws.
        val alpha2 = if (code.length == 3) {
            Locale.getISOCountries().firstOrNull { runCatching { Locale("", it).isO3Country }.getOrNull() == code }
        } else code
        // getDisplayCountry returns the code itself when it knows no name, so the code stands:
        // "DEU" gives "DE" and then "Germany", while an unknown "XYZ" stays "XYZ".
        return alpha2?.let { Locale("", it).getDisplayCountry(Locale.ENGLISH) }?.takeIf { it.isNotEmpty() && it != alpha2 } ?: code
    }
}
