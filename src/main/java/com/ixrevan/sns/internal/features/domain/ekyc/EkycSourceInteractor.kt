package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The texts of the eKYC sources. */
class EkycSourceInteractor(private val dynamicRepository: DynamicRepository) {
    /** The source's name under sns_ekyc_source_<id>_title, or null. */
    suspend fun title(sourceId: String): CharSequence? =
        runCatching { dynamicRepository.getStrings() }.getOrNull()
            ?.get("sns_ekyc_source_${sourceId}_title")?.takeIf { it.isNotEmpty() }
}
