package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** A kind of identity document (PASSPORT, ID_CARD, DRIVERS, RESIDENCE_PERMIT...). */
data class IdentityType(val value: String) {

    /** The icon's name: the type in camel case (ID_CARD gives "IdCard"). */
    val iconName: String
        get() = value.lowercase().split('_').joinToString("") { part -> part.replaceFirstChar { it.uppercase() } }

    /** The localized name under sns_iddoc_type_<TYPE>, else the type itself. */
    fun getTitle(strings: DynamicRepository.Strings?): String =
        strings?.get("sns_iddoc_type_$value")?.takeIf { it.isNotEmpty() } ?: value
}
