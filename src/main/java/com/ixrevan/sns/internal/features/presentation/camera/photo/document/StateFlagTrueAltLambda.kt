/*
 * Returns a copy of the given PickerState with isFlipPending set to true, the same effect as
 * StateFlagTrueLambda and StateFlagTrueSecondLambda.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * State flag true alt - isFlipPending = true
 */
internal class StateFlagTrueAltLambda() {
    private suspend fun setFlipPendingTrue(
        state: SNSPhotoDocumentPickerViewModel2.PickerState
    ): SNSPhotoDocumentPickerViewModel2.PickerState {
        return state.copy(isFlipPending = true)
    }

    public suspend operator fun invoke(state: SNSPhotoDocumentPickerViewModel2.PickerState): Any {
      return setFlipPendingTrue(state);
   }
}
