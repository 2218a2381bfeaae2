/*
 * Returns a copy of the given PickerState with isFlipPending cleared to false, and the input state
 * is left unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * State flag false - clear isFlipPending
 */
internal class StateFlagFalseLambda() {
    private suspend fun clearFlipPending(
        state: SNSPhotoDocumentPickerViewModel2.PickerState
    ): SNSPhotoDocumentPickerViewModel2.PickerState {
        return state.copy(isFlipPending = false)
    }

    /**
     * The result is declared as Any, so callers must cast it back to PickerState.
     */
    public suspend operator fun invoke(state: SNSPhotoDocumentPickerViewModel2.PickerState): Any {
      return clearFlipPending(state);
   }
}
