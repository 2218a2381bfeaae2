package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/** The countries that the step can take, in display order, and the applicant's own country. */
data class CountriesData(val countries: List<CountryItem>, val countryCode: String?)
