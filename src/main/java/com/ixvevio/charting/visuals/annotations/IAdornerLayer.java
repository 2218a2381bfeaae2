package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IView;

/** The layer over the chart that draws selected annotations' adorners and takes their drags. */
public interface IAdornerLayer extends IView, IHitTestable {
    /** Adds the annotation's adorners unless they are there already. */
    void safeAddAdorner(IAnnotationInteractionService adorner);

    void safeRemoveAdorner(IAnnotationInteractionService adorner);
}
