/*
 * Invoking it sends one Unit signal on the view model's sideChannel, notifying whatever receives
 * from it, and returns once send completes.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import coroutine.CoroutineScopeHolder

/**
 * Side channel send lambda.
 */
internal class SideChannelSendLambda(
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun doSendSideChannel(scope: CoroutineScopeHolder) {
        model.sideChannel.send(Unit)
    }

    public suspend operator fun invoke(scope: CoroutineScopeHolder) {
      doSendSideChannel(scope)
   }
}
