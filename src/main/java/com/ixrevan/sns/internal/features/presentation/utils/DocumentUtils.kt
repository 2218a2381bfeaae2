/*
 * Turns a flow into a state flow for a scope, and tells whether the applicant already has a
 * document of the given type that is approved, submitted or under review.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.core.common.SuccessResult
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal fun <T> flowOnDispatcher(
    root: Flow<T>,
    coroutineScope: CoroutineScope,
    observer: T,
): StateFlow<T> {
    // The flow is collected only while it has subscribers, and observer is the value it holds
    // before its first emission.
    return root.stateIn(coroutineScope, SharingStarted.WhileSubscribed(), observer)
}

internal suspend fun checkDocumentApproved(
    repository: DynamicRepository,
    document: Document,
): SuccessResult.Success? {
    val docs = repository.getApplicant().data?.documentContainer?.documents
        ?: return null

    // Only the first document of that type counts; any later one of the same type is never
    // checked.
    val doc = docs.firstOrNull {
        it.type == document.type
    }

    // Rejection outweighs the other statuses, so a document that reports both submitted and
    // rejected gives null.
    return if (doc != null && (doc.isApproved() || doc.isSubmitted() || doc.isReviewing()) && !doc.isRejected()) {
        SuccessResult.Success(true)
    } else null
}
