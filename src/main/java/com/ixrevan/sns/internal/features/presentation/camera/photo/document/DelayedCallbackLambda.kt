/*
 * Waits three seconds, runs the optional callback, then clears the view model's waiting-for-flip
 * flag; invoke simply forwards to this sequence.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import coroutine.CoroutineScopeHolder

/**
 * Delayed callback lambda - 3 second delay.
 */
internal class DelayedCallbackLambda(
    private val callback: (() -> Unit)?,
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun executeDelayedCallback(scope: CoroutineScopeHolder) {
        HybridAppCacheModuleCompanion.log("DocCapture", "waiting for doc flip ... ")
        // If the coroutine is cancelled during this delay, neither the callback nor the flag reset
        // runs.
        kotlinx.coroutines.delay(3000L)
        callback?.invoke()
        model.setWaitingForFlip(false)
    }

    public suspend operator fun invoke(scope: CoroutineScopeHolder) {
      executeDelayedCallback(scope)
   }
}
