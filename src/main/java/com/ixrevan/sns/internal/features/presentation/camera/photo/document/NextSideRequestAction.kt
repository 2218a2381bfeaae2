/*
 * Moves the picker on to the next document side. It clears any pending side, picks the side that
 * matches the number of captured items, logs the new state and clears isFlipPending.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.features.data.model.common.IdentitySide

/**
 * Next side request action.
 */
internal class NextSideRequestAction(
    private val model: SNSPhotoDocumentPickerViewModel2
) : () -> Unit {
    override operator fun invoke() = requestNextSide()

    private fun requestNextSide() {
        model.clearPendingSide()

        // Advance to next side
        val nextIndex = model.pickerItems.size
        // The count of picker items serves as the index into sides, so one captured item selects
        // sides[1].
        model.setCurrentSide(model.sides[nextIndex] as IdentitySide)

        HybridAppCacheModuleCompanion.log("DocCapture", "requestDocumentNextSide: ${model.describeState()}")
        model.updateState { copy(isFlipPending = false) }
    }
}
