package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/** A touch behaviour of a chart (zoom, pan, tooltip ...) and what it hears of its surface. */
public interface IChartModifier extends IAttachable, IThemeable, IIxveVioSurfaceProvider {
    IServiceContainer getServices();

    IChartModifierSurface getModifierSurface();

    IAxis getXAxis();

    IAxis getYAxis();

    boolean getIsEnabled();

    void setIsEnabled(boolean isEnabled);

    /** Whether the modifier gets touches that an earlier modifier already handled. */
    boolean getReceiveHandledEvents();

    void setReceiveHandledEvents(boolean receiveHandledEvents);

    String getEventsGroupTag();

    /** Touches shared with this modifier come from the surfaces in the same group. */
    String getMotionEventGroup();

    IHitTestable getEventsSource();

    void onTouch(ModifierTouchEventArgs args);

    void onGenericMotion(ModifierTouchEventArgs args);

    void onParentSurfaceResized(ResizedMessage message);

    void onRenderSurfaceRendered(RenderedMessage message);

    void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args);

    void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args);

    void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args);

    void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args);

    void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args);

    void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface);

    void onAnnotationsDrasticallyChanged(IIxveVioSurface surface);

    void onXAxesDrasticallyChanged(IIxveVioSurface surface);

    void onYAxesDrasticallyChanged(IIxveVioSurface surface);
}
