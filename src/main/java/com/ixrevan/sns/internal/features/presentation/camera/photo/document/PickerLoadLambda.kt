/*
 * Suspend callable object whose invoke, given a CoroutineScopeHolder, forwards straight to the
 * view model's loadPickerItems and returns once that call finishes.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import coroutine.CoroutineScopeHolder

/**
 * Picker load lambda.
 */
internal class PickerLoadLambda(
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun doLoadPickerItems(scope: CoroutineScopeHolder) {
        model.loadPickerItems()
    }

    public suspend operator fun invoke(scope: CoroutineScopeHolder) {
      doLoadPickerItems(scope)
   }
}
