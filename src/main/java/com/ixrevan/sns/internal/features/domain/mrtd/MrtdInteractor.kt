/*
 * Decides whether a passport's chip must be read after its photo.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.common.NfcModule
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** Whether a document's chip is read after its photo: passports, when the config asks and the reader is in. */
class MrtdInteractor(private val dynamicRepository: DynamicRepository) {
    /**
     * The config is read only for a passport with NFC enabled, and a failed config read counts as
     * false.
     */
    suspend fun isMrtdReadRequired(idDocType: String?): Boolean =
        idDocType == "PASSPORT" && NfcModule.isEnabled() &&
            runCatching { dynamicRepository.getConfig().mrtdEnabled }.getOrDefault(false)
}
