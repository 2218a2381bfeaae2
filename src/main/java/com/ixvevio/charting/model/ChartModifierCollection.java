/*
 * Collection of modifiers for the main chart surface. On attach it looks up the surface from the
 * services so the base can bind modifiers to it. When events are requested, it also registers two
 * reusable handler objects with the event aggregator, for rendered messages and resized messages.
 * Every surface notification, whether it comes from a handler or from the listener interface, is
 * forwarded to each modifier in list order. Detach unsubscribes before the base clears its
 * services, because unsubscribing needs those services.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceChangeListener;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

public class ChartModifierCollection extends ChartModifierCollectionBase<IChartModifier> implements IIxveVioSurfaceChangeListener {

    /**
     * These handlers are created once and reused on every attach. Their back-reference is set on
     * subscribe and cleared on unsubscribe.
     */
    private final RenderedMessageHandler renderedHandler = new RenderedMessageHandler();
    private final ResizedMessageHandler resizedHandler = new ResizedMessageHandler();

    /**
     * Both tokens are returned by subscribe and are needed to unsubscribe later. They are only
     * assigned when events were subscribed.
     */
    private MessageSubscriptionToken renderedToken;
    private MessageSubscriptionToken resizedToken;

    public ChartModifierCollection() {
        super();
    }

    public ChartModifierCollection(Collection<IChartModifier> collection) {
        super(collection);
    }

    //region Event Handling

    public static class RenderedMessageHandler implements Action1 {
        /**
         * This back-reference must be set before a message arrives. Between unsubscribe and the
         * next subscribe it is null.
         */
        public ChartModifierCollection modifierCollection;

        /**
         * The private constructor means only the enclosing class creates handlers.
         */
        private RenderedMessageHandler() {}

        @Override
        public void execute(Object item) {
            // The cast relies on this handler being subscribed only for RenderedMessage.
            onRendered((RenderedMessage) item);
        }

        public void onRendered(RenderedMessage message) {
            this.modifierCollection.onRenderSurfaceRendered(message);
        }
    }

    public static class ResizedMessageHandler implements Action1 {
        public ChartModifierCollection modifierCollection;

        private ResizedMessageHandler() {}

        @Override
        public void execute(Object item) {
            // The cast relies on this handler being subscribed only for ResizedMessage.
            onResized((ResizedMessage) item);
        }

        public void onResized(ResizedMessage message) {
            this.modifierCollection.onParentSurfaceResized(message);
        }
    }

    private void unsubscribeEvents() {
        // getServices is still non-null here because detach calls this before super.detach clears
        // the services.
        IEventAggregator eventAggregator = getServices().getService(IEventAggregator.class);
        eventAggregator.unsubscribe(renderedToken);
        eventAggregator.unsubscribe(resizedToken);

        // Clearing the back-references stops the handlers from holding on to this collection after
        // detach.
        renderedHandler.modifierCollection = null;
        resizedHandler.modifierCollection = null;
    }

    private void subscribeEvents(IServiceContainer services) {
        IEventAggregator eventAggregator = services.getService(IEventAggregator.class);

        // The back-references are set before subscribing, so a message delivered right after
        // subscribe can reach this collection.
        renderedHandler.modifierCollection = this;
        resizedHandler.modifierCollection = this;

        renderedToken = eventAggregator.subscribe(RenderedMessage.class, renderedHandler);
        resizedToken = eventAggregator.subscribe(ResizedMessage.class, resizedHandler);
    }

    //endregion

    //region IAttachable Impl

    @Override
    public void attachTo(IServiceContainer services, boolean subscribeEvents) {
        // parentSurface must be set before the base attach, because the base subscribes each
        // modifier against it for motion events.
        this.parentSurface = services.getService(IIxveVioSurface.class);
        super.attachTo(services, subscribeEvents);

        if (subscribeEvents) {
            // Subscribing happens after the base attach, so modifiers are already attached when
            // the first rendered or resized message is forwarded.
            subscribeEvents(services);
        }
    }

    @Override
    public void detach() {
        // The guard matters because the tokens and handlers are only set up when attach was called
        // with subscribeEvents true.
        if (isSubscribedToEvents()) {
            unsubscribeEvents();
        }
        super.detach();
    }

    //endregion

    //region Notification events

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args) {
        // Each of the notification methods below forwards its argument unchanged to every
        // modifier, in list order.
        for (IChartModifier modifier : this)
            modifier.onAnnotationsCollectionChanged(args);
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifier modifier : this)
            modifier.onAnnotationsDrasticallyChanged(surface);
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage message) {
        for (IChartModifier modifier : this)
            modifier.onParentSurfaceResized(message);
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        // Rendered messages reach this method through renderedHandler, as well as through any
        // direct call.
        for (IChartModifier modifier : this)
            modifier.onRenderSurfaceRendered(message);
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
        for (IChartModifier modifier : this)
            modifier.onRenderableSeriesCollectionChanged(args);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifier modifier : this)
            modifier.onRenderableSeriesDrasticallyChanged(surface);
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
        for (IChartModifier modifier : this)
            modifier.onSelectedSeriesCollectionChanged(args);
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) {
        for (IChartModifier modifier : this)
            modifier.onXAxesCollectionChanged(args);
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifier modifier : this)
            modifier.onXAxesDrasticallyChanged(surface);
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) {
        for (IChartModifier modifier : this)
            modifier.onYAxesCollectionChanged(args);
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifier modifier : this)
            modifier.onYAxesDrasticallyChanged(surface);
    }

    //endregion
}
