package com.ixvevio.charting.visuals.annotations;

public interface OnAnnotationSelectionChangeListener {
    void onSelected(IAnnotation annotation);

    void onUnselected(IAnnotation annotation);
}
