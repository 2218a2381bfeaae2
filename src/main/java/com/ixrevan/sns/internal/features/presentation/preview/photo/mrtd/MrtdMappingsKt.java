/*
 * Converts the view model's raw MRTD state into the preview contract's UI state by testing the raw
 * state's subtype and copying its fields across. Each of the five raw kinds maps to the UI kind of
 * the same name. Which fields carry over depends on the kind, because the kinds hold different
 * data.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.NoWhenBranchMatchedException;

public abstract class MrtdMappingsKt {
    public static final MrtdPreviewContract.MrtdPreviewState toUiState(MrtdViewModel.MrtdRawState mrtdRawState) {
        if (mrtdRawState instanceof MrtdViewModel.MrtdRawState.Ready) {
            MrtdViewModel.MrtdRawState.Ready ready = (MrtdViewModel.MrtdRawState.Ready) mrtdRawState;
            return new MrtdPreviewContract.MrtdPreviewState.Ready(ready.getTitle(), ready.getSubtitle(), ready.getImage(), ready.getPrimaryButton(), ready.getSecondaryButton());
        } else if (mrtdRawState instanceof MrtdViewModel.MrtdRawState.Loading) {
            MrtdViewModel.MrtdRawState.Loading loading = (MrtdViewModel.MrtdRawState.Loading) mrtdRawState;
            // Loading has no buttons, so only title, subtitle and image are copied.
            return new MrtdPreviewContract.MrtdPreviewState.Loading(loading.getTitle(), loading.getSubtitle(), loading.getImage());
        } else if (mrtdRawState instanceof MrtdViewModel.MrtdRawState.Failed) {
            MrtdViewModel.MrtdRawState.Failed failed = (MrtdViewModel.MrtdRawState.Failed) mrtdRawState;
            // Failed keeps only the primary button, which is the one action offered after a failed
            // read.
            return new MrtdPreviewContract.MrtdPreviewState.Failed(failed.getTitle(), failed.getSubtitle(), failed.getImage(), failed.getPrimaryButton());
        } else if (mrtdRawState instanceof MrtdViewModel.MrtdRawState.Empty) {
            MrtdViewModel.MrtdRawState.Empty empty = (MrtdViewModel.MrtdRawState.Empty) mrtdRawState;
            // Empty copies just title and subtitle and has no image.
            return new MrtdPreviewContract.MrtdPreviewState.Empty(empty.getTitle(), empty.getSubtitle());
        } else if (mrtdRawState instanceof MrtdViewModel.MrtdRawState.Done) {
            MrtdViewModel.MrtdRawState.Done done = (MrtdViewModel.MrtdRawState.Done) mrtdRawState;
            return new MrtdPreviewContract.MrtdPreviewState.Done(done.getTitle(), done.getSubtitle(), done.getImage(), done.getPrimaryButton(), done.getSecondaryButton());
        } else {
            // Reached for any state that is none of the five subtypes, null included, since
            // instanceof is false for null.
            throw new NoWhenBranchMatchedException();
        }
    }
}
