/*
 * Marks a flip as pending by returning a PickerState copy with isFlipPending true. The returned
 * value is typed Any, so callers cast it back.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * State flag true second - isFlipPending = true
 */
internal class StateFlagTrueSecondLambda() {
    private suspend fun alternatePendingSet(
        state: SNSPhotoDocumentPickerViewModel2.PickerState
    ): SNSPhotoDocumentPickerViewModel2.PickerState {
        return state.copy(isFlipPending = true)
    }

    public suspend operator fun invoke(state: SNSPhotoDocumentPickerViewModel2.PickerState): Any {
      return alternatePendingSet(state);
   }
}
