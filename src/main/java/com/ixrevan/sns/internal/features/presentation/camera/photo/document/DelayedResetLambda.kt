package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import coroutine.CoroutineScopeHolder

/**
 * Delayed reset - sets the side request to null after a delay.
 */
internal class DelayedResetLambda(
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun resetDelayed(scope: CoroutineScopeHolder) {
        // Waits 2000 ms before clearing the side request; cancelling the calling coroutine skips
        // the reset.
        kotlinx.coroutines.delay(2000L)
        model.setSideRequest(null)
    }

    public suspend operator fun invoke(scope: CoroutineScopeHolder) {
      resetDelayed(scope)
   }
}
