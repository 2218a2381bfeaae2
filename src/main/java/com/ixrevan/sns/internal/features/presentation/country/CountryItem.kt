package com.ixrevan.sns.internal.features.presentation.country

/** A country of the picker: its ISO code and display name. */
data class CountryItem(val code: String, val name: String)
