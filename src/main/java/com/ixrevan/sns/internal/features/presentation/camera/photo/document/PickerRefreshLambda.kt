/*
 * Suspend callable object whose invoke, given a CoroutineScopeHolder, forwards to the view model's
 * refreshPickerItems and returns once that call finishes.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import coroutine.CoroutineScopeHolder

/**
 * Picker refresh lambda.
 */
internal class PickerRefreshLambda(
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun doRefresh(scope: CoroutineScopeHolder) {
        model.refreshPickerItems()
    }

    public suspend operator fun invoke(scope: CoroutineScopeHolder) {
      doRefresh(scope)
   }
}
