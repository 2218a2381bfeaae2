/*
 * Wraps ApplicantRepository.getCheck for the document's set type into a Result.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

/** Asks the server whether the applicant's document of the set is sent as soon as its preview opens. */
class CheckUseCase(
    private val document: Document,
    private val applicantRepository: ApplicantRepository,
) {
    /** The server's answer; [enabled] is null when it says nothing. */
    data class Check(val enabled: Boolean?)

    /**
     * Any exception from getCheck becomes a failed Result; its answer, null included, goes into
     * Check unchanged.
     */
    suspend fun execute(): Result<Check> = runCatching { Check(applicantRepository.getCheck(document.type.value)) }
}
