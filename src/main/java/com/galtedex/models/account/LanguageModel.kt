/*
 * Groups a localization, a language and an API locale string.
 */
package com.galtedex.models.account

data class LanguageModel(
    val localization: String,
    val language: String,
    val apiLocale: String
)
