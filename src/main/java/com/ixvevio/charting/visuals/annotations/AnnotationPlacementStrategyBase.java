/*
 * Base for placement strategies; it keeps the annotation they lay out in a final field that
 * subclasses use.
 */
package com.ixvevio.charting.visuals.annotations;

public abstract class AnnotationPlacementStrategyBase<T extends AnnotationBase> implements IAnnotationPlacementStrategy {
    public final T annotation;

    public AnnotationPlacementStrategyBase(T annotation) {
        this.annotation = annotation;
    }
}
