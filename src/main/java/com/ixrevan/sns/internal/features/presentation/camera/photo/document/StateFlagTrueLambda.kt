/*
 * Produces a copy of a PickerState with isFlipPending set to true. The original is left untouched,
 * and invoke widens the result to Any.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * State flag true - set isFlipPending
 */
internal class StateFlagTrueLambda() {
    private suspend fun setFlipPendingTrue(
        state: SNSPhotoDocumentPickerViewModel2.PickerState
    ): SNSPhotoDocumentPickerViewModel2.PickerState {
        return state.copy(isFlipPending = true)
    }

    public suspend operator fun invoke(state: SNSPhotoDocumentPickerViewModel2.PickerState): Any {
      return setFlipPendingTrue(state);
   }
}
