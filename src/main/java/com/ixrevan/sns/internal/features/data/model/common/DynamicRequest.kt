/*
 * Turns a server key into a strings key and looks up its localized text.
 */
package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** Looks up the localized text of a server key (a document type, a country) in the strings. */
object DynamicRequest {

    /** A key of the strings: its kind's prefix and the value. */
    data class Key(val prefix: String, val value: String) {
        /**
         * No separator is added: "country:DEU" gives sns_country_DEU and "PASSPORT" gives
         * sns_iddoc_type_PASSPORT.
         */
        val stringKey: String get() = prefix + value

        companion object {
            /** "PASSPORT" gives the document type key; "country:DEU" a country key. */
            @JvmStatic
            fun fromString(key: String): Key = when {
                // Only the lowercase "country:" prefix counts. Every other key, even one with
                // another prefix, is treated as a document type.
                key.startsWith("country:") -> Key("sns_country_", key.removePrefix("country:"))
                else -> Key("sns_iddoc_type_", key)
            }
        }
    }

    /** The text under the key, else the raw value. */
    @JvmStatic
    fun create(key: Key, strings: DynamicRepository.Strings?): CharSequence =
        strings?.get(key.stringKey)?.takeIf { it.isNotEmpty() } ?: key.value
}
