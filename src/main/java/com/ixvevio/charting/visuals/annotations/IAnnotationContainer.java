package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;

/** An annotation or a part of one (its text label) that is shown, hidden and told of selection. */
public interface IAnnotationContainer extends IAttachable, IThemeable, IInvalidatableElement {
    IServiceContainer getServices();

    void makeVisible();

    void makeInvisible();

    void onAnnotationSelected();

    void onAnnotationUnselected();
}
