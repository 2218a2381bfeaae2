package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.observable.ObservableCollection;

/** The labels of a line annotation; the line attaches those added and detaches those removed. */
public class AnnotationLabelCollection extends ObservableCollection<AnnotationLabel> {
}
