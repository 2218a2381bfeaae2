/*
 * Observable list of a chart's annotations that keeps at most one of them selected when selection
 * goes through its methods.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.observable.ObservableCollection;

/** A chart's annotations; at most one of them is selected at a time. */
public class AnnotationCollection extends ObservableCollection<IAnnotation> {
    /** Selects an annotation of this chart and deselects the others; false if it isn't one. */
    public boolean trySelectAnnotation(IAnnotation annotation) {
        // An annotation that is not in this collection is left untouched, and no other annotation
        // is deselected.
        if (!contains(annotation)) {
            return false;
        }
        for (IAnnotation other : this) {
            // The target itself is skipped, so selecting an annotation that is already selected
            // doesn't toggle it off and on. Only annotations that are currently selected get
            // setSelected(false).
            if (other != annotation && other.isSelected()) {
                other.setSelected(false);
            }
        }
        annotation.setSelected(true);
        return true;
    }

    /** Deselects every annotation of this chart (part native-wallet-kyc: the wallet's chart, redrawn). */
    public void deselectAll() {
        for (IAnnotation annotation : this) {
            if (annotation.isSelected()) {
                annotation.setSelected(false);
            }
        }
    }
}
