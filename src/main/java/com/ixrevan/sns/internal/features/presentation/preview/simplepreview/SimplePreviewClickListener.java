/*
 * A single click listener shared by many screens. It dispatches on an action id fixed at
 * construction, casts the untyped target to the class that id expects and calls that class's
 * handler. Ids 0 to 6 go to fragment click handlers along with the clicked view. Ids 7 and 8 run
 * stored callbacks, id 9 calls cancel on the target, and ids 10, 12 and 13 hand the target and
 * view to static helpers. Id 11 forwards the click to the Google Pay button's parent, and any
 * other id goes to the bottom-sheet handler. Whoever creates the listener must pair each id with a
 * target of the matching type, or the cast throws ClassCastException.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import android.view.View;
import android.view.ViewParent;

import action.ClickActionHolder;

import com.facebook.react.views.view.ReactViewManager;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSDefaultLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerFragment;
import com.ixrevan.sns.internal.features.presentation.sumsubid.IdConfirmFragment;
import com.ixrevan.sns.internal.features.presentation.sumsubid.IdIntroFragment;
import com.ixrevan.sns.internal.features.presentation.verification.VerificationFragment;

import app.dispatch4.DispatchHolder;

import googlepay.GooglePayButtonView;

import io.sentry.android.core.V_2;
import io.sentry.android.core.w0_2;

import app.mapping.IndexedInvoker;

import react.ClickableReactView;

import zendesk.talk.android.internal.call.setup.TalkCallSetupBottomSheet;
import zendesk.ui.android.common.loadmore.LoadMoreView;
import zendesk.ui.android.conversation.bottomsheet.BottomSheetView;

public final class SimplePreviewClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Typed as Object because one class serves many targets; the real type depends on actionId.
     */
    public final Object target;

    public SimplePreviewClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                SimplePreviewFragment.onViewClicked((SimplePreviewFragment) this.target, view);
                return;
            case 1:
                SNSDefaultLiveness3dFaceFragment.onViewClicked((SNSDefaultLiveness3dFaceFragment) this.target, view);
                return;
            case 2:
                SNSLiveness3dFaceFragment.onViewClicked((SNSLiveness3dFaceFragment) this.target, view);
                return;
            case 3:
                SimplePickerFragment.onViewClicked((SimplePickerFragment) this.target, view);
                return;
            case 4:
                IdIntroFragment.onViewClicked((IdIntroFragment) this.target, view);
                return;
            case 5:
                IdConfirmFragment.onViewClicked((IdConfirmFragment) this.target, view);
                return;
            case 6:
                VerificationFragment.onViewClicked((VerificationFragment) this.target, view);
                return;
            case 7:
                ((ClickActionHolder) this.target).onClick.invoke();
                return;
            case 8:
                ((IndexedInvoker) ((DispatchHolder) this.target).callback).invoke();
                return;
            case 9:
                ((w0_2) this.target).cancel();
                return;
            case 10:
                ReactViewManager.a((ClickableReactView) this.target, view);
                return;
            case 11:
                // The button passes its click up to its parent view so that the parent's own click
                // handling runs.
                ViewParent parent = ((GooglePayButtonView) this.target).getParent();
                View view2 = null;
                if (parent instanceof View) {
                    view2 = (View) parent;
                }
                // A parent that is not a View, or a missing parent, leaves view2 null.
                if (view2 != null) {
                    view2.performClick();
                    return;
                } else {
                    // With no View parent the click is dropped, and only this tagged message goes
                    // to V_2.g.
                    V_2.g("GooglePayReactNative", "Unable to find parent of GooglePayButtonView.");
                    return;
                }
            case 12:
                TalkCallSetupBottomSheet.z0((TalkCallSetupBottomSheet) this.target, view);
                return;
            case 13:
                LoadMoreView.b((LoadMoreView) this.target, view);
                return;
            // Every id of 14 or more, and any negative id, ends here with a BottomSheetView cast.
            default:
                BottomSheetView.e((BottomSheetView) this.target, view);
                return;
        }
    }
}
