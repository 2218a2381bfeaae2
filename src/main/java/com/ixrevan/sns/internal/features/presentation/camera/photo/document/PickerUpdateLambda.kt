/*
 * Suspend callable object, taking no arguments, whose invoke forwards to the view model's
 * updatePickerItems.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * Picker update lambda.
 */
internal class PickerUpdateLambda(
    private val model: SNSPhotoDocumentPickerViewModel2
)  {
    private suspend fun doUpdatePickerItems() {
        model.updatePickerItems()
    }

    public suspend operator fun invoke() {
      doUpdatePickerItems()
   }
}
