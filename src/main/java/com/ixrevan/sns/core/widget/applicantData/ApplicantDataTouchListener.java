/*
 * Touch listener that passes each event and its gesture detector to a field view's static
 * handleTouch, chosen by kind: 0 for multiple-country selection, 1 for single-country selection,
 * and anything else for the plain selection field. The boolean result reports whether the touch
 * was consumed.
 */
package com.ixrevan.sns.core.widget.applicantData;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ApplicantDataTouchListener implements View.OnTouchListener {
    public final int kind;
    public final GestureDetector detector;

    public ApplicantDataTouchListener(GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return SNSApplicantDataMultipleCountrySelectionFieldView.handleTouch(this.detector, view, motionEvent);
            case 1:
                return SNSApplicantDataSelectionCountryFieldView.handleTouch(this.detector, view, motionEvent);
            default:
                return SNSApplicantDataSelectionFieldView.handleTouch(this.detector, view, motionEvent);
        }
    }
}
