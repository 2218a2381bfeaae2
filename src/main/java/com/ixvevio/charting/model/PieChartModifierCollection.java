/*
 * Collection of modifiers for the pie chart surface. On attach it looks up the pie surface for the
 * base to bind modifiers against. When events are requested, it subscribes reusable handlers for
 * pie rendered messages and resized messages with the event aggregator. Every pie notification is
 * forwarded to each modifier by index, in list order. Detach unsubscribes before the base detach
 * clears the services that unsubscribing needs.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceChangeListener;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

public class PieChartModifierCollection extends ChartModifierCollectionBase<IPieChartModifier> implements ISciPieChartSurfaceChangeListener {

    /**
     * These handlers are reused across attaches. Their back-reference is set only while
     * subscribed.
     */
    private final PieRenderedMessageHandler renderedHandler = new PieRenderedMessageHandler();
    private final PieResizedMessageHandler resizedHandler = new PieResizedMessageHandler();

    /**
     * Both tokens are assigned in subscribeEvents and consumed in unsubscribeEvents.
     */
    private MessageSubscriptionToken renderedToken;
    private MessageSubscriptionToken resizedToken;

    public PieChartModifierCollection() {
        super();
    }

    public PieChartModifierCollection(Collection<IPieChartModifier> collection) {
        super(collection);
    }

    //region Event Handling

    public static class PieRenderedMessageHandler implements Action1 {
        /**
         * This back-reference must be set before a message arrives, and it is null again after
         * unsubscribe.
         */
        public PieChartModifierCollection modifierCollection;

        private PieRenderedMessageHandler() {}

        @Override
        public void execute(Object item) {
            // The cast relies on this handler being subscribed only for PieChartRenderedMessage.
            onRendered((PieChartRenderedMessage) item);
        }

        public void onRendered(PieChartRenderedMessage renderedMessage) {
            modifierCollection.onPieRenderSurfaceRendered(renderedMessage);
        }
    }

    public static class PieResizedMessageHandler implements Action1 {
        public PieChartModifierCollection modifierCollection;

        private PieResizedMessageHandler() {}

        @Override
        public void execute(Object item) {
            // The cast relies on this handler being subscribed only for ResizedMessage.
            onResized((ResizedMessage) item);
        }

        public void onResized(ResizedMessage message) {
            modifierCollection.onParentPieSurfaceResized(message);
        }
    }

    private void unsubscribeEvents() {
        // Services are still available here because detach calls this before super.detach.
        IEventAggregator eventAggregator = getServices().getService(IEventAggregator.class);
        eventAggregator.unsubscribe(renderedToken);
        eventAggregator.unsubscribe(resizedToken);

        // Clearing both references stops the handlers from holding on to this collection once it
        // is detached.
        resizedHandler.modifierCollection = null;
        renderedHandler.modifierCollection = null;
    }

    private void subscribeEvents(IServiceContainer services) {
        IEventAggregator eventAggregator = services.getService(IEventAggregator.class);

        // The references are set before subscribing, so a message arriving at once finds this
        // collection.
        resizedHandler.modifierCollection = this;
        renderedHandler.modifierCollection = this;
        renderedToken = eventAggregator.subscribe(PieChartRenderedMessage.class, renderedHandler);
        resizedToken = eventAggregator.subscribe(ResizedMessage.class, resizedHandler);
    }

    //endregion

    //region IAttachable Impl

    @Override
    public void attachTo(IServiceContainer services, boolean subscribeEvents) {
        // The pie surface must be stored before super.attachTo, which subscribes modifiers to
        // motion events against parentSurface.
        this.parentSurface = services.getService(ISciPieChartSurface.class);
        super.attachTo(services, subscribeEvents);

        if (subscribeEvents) {
            // Subscribing after the base attach means modifiers are attached before the first
            // forwarded message.
            subscribeEvents(services);
        }
    }

    @Override
    public void detach() {
        // The guard matters because the tokens only exist when attach was called with
        // subscribeEvents true.
        if (isSubscribedToEvents()) {
            unsubscribeEvents();
        }
        super.detach();
    }

    //endregion

    //region Notification events

    @Override
    public void onParentPieSurfaceResized(ResizedMessage message) {
        // count is read once, so a modifier added during forwarding is not notified in this pass.
        final int count = size();
        for (int i = 0; i < count; i++)
            get(i).onParentPieSurfaceResized(message);
    }

    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage renderedMessage) {
        final int count = size();
        // Pie rendered messages arrive here through renderedHandler, and each modifier receives
        // them in list order.
        for (int i = 0; i < count; i++)
            get(i).onPieRenderSurfaceRendered(renderedMessage);
    }

    @Override
    public void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args) {
        final int count = size();
        // Like the other notification methods, this forwards the same argument unchanged to every
        // modifier.
        for (int i = 0; i < count; i++)
            get(i).onPieRenderableSeriesCollectionChanged(args);
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface) {
        final int count = size();
        for (int i = 0; i < count; i++)
            get(i).onPieRenderableSeriesDrasticallyChanged(surface);
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries series) {
        final int count = size();
        // For a series-level segment change, each modifier receives the series itself rather than
        // the change details.
        for (int i = 0; i < count; i++)
            get(i).onSegmentCollectionDrasticallyChanged(series);
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        final int count = size();
        for (int i = 0; i < count; i++)
            get(i).onSegmentsCollectionChanged(args);
    }

    @Override
    public void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args) {
        final int count = size();
        for (int i = 0; i < count; i++)
            get(i).onSelectedPieSeriesCollectionChanged(args);
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        final int count = size();
        // This loop uses the same count-once, index-based pattern as the other notification
        // methods.
        for (int i = 0; i < count; i++)
            get(i).onSelectedSegmentsCollectionChanged(args);
    }

    //endregion
}
