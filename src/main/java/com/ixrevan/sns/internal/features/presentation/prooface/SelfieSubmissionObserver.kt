/*
 * Checks the applicant's documents once, when awaitSubmission is called; later changes on the
 * server are not seen.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.awaitCancellation

/**
 * Tells the liveness step that the applicant's selfie of this set is already with the server
 * (submitted, in review or approved), so the check needn't run.
 */
internal class SelfieSubmissionObserver(
    private val dynamicRepository: DynamicRepository,
    private val documentType: DocumentType,
) {
    /** Returns when the set's selfie is already sent; else suspends until cancelled. */
    suspend fun awaitSubmission() {
        // A missing applicant or document container counts as no documents, so the call suspends.
        val documents = dynamicRepository.getApplicant().data?.documentContainer?.documents.orEmpty()
        if (documents.any { it.type == documentType && (it.isSubmitted() || it.isReviewing() || it.isApproved()) }) return
        // Never returns normally from here; it ends only when the calling coroutine is cancelled.
        awaitCancellation()
    }
}
