/*
 * Suspend callable object whose invoke forwards to the view model's refreshPickerItems, making the
 * same call as PickerRefreshLambda.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import coroutine.CoroutineScopeHolder

/**
 * Picker refresh alternate lambda.
 */
internal class PickerRefreshAltLambda(
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun doRefreshAlt(scope: CoroutineScopeHolder) {
        model.refreshPickerItems()
    }

    public suspend operator fun invoke(scope: CoroutineScopeHolder) {
      doRefreshAlt(scope)
   }
}
