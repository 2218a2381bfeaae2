package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IViewHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * A marker, line, box or text drawn over a chart at data coordinates: (x1, y1) and (x2, y2) on the
 * axes with the given ids. The chart attaches it, and updates it with its axes on each frame. It
 * is a view, hit-tested by its own bounds (or its line).
 */
public interface IAnnotation extends IAttachable, ISuspendable, IViewHitTestable {
    Comparable getX1();

    void setX1(Comparable value);

    Comparable getY1();

    void setY1(Comparable value);

    Comparable getX2();

    void setX2(Comparable value);

    Comparable getY2();

    void setY2(Comparable value);

    String getXAxisId();

    void setXAxisId(String value);

    String getYAxisId();

    void setYAxisId(String value);

    IAxis getXAxis();

    IAxis getYAxis();

    boolean isHidden();

    void setIsHidden(boolean value);

    void hide();

    void show();

    boolean isSelected();

    void setSelected(boolean value);

    boolean isEditable();

    boolean getIsEditable();

    void setIsEditable(boolean value);

    Direction2D getDragDirections();

    void setDragDirections(Direction2D value);

    Direction2D getResizeDirections();

    void setResizeDirections(Direction2D value);

    /** Places the annotation again with its axes' current coordinate calculators. */
    void refresh();

    /** Places the annotation with these axes' current coordinate calculators. */
    void update(IAxis xAxis, IAxis yAxis);

    void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args);

    void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args);

    void onXAxesDrasticallyChanged(IIxveVioSurface parentSurface);

    void onYAxesDrasticallyChanged(IIxveVioSurface parentSurface);

    void onAxisAlignmentChanged(IAxis axis, AxisAlignment oldAlignment, AxisAlignment newAlignment);

    void onStrategyManagerChanged(IStrategyManager strategyManager);

    void setOnAnnotationDragListener(OnAnnotationDragListener listener);

    void setOnAnnotationSelectionChangeListener(OnAnnotationSelectionChangeListener listener);

    void setOnAnnotationIsHiddenChangeListener(OnAnnotationIsHiddenChangeListener listener);
}
