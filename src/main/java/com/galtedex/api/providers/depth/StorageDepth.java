/*
 * Holds the latest buy and sell order-book rows and announces every change on the default
 * EventBus. updateDepths swaps in both sides from a depth model under the "bids" and "asks" keys,
 * while clear resets both sides to empty lists. The two sides are replaced by assignment rather
 * than edited in place.
 */
package com.galtedex.api.providers.depth;

import com.galtedex.models.order.DepthModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class StorageDepth implements IStorageDepth {
    public static final Companion Companion = new Companion(null);
    public static final String KeyAsks = "asks";
    public static final String KeyBids = "bids";
    /**
     * Each inner list is one book row of strings; both sides start as empty lists rather than
     * null.
     */
    private List<? extends List<String>> depthBuy = CollectionsKt.emptyList();
    private List<? extends List<String>> depthSell = CollectionsKt.emptyList();

    private final void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    public final void clear() {
        depthSell = CollectionsKt.emptyList();
        depthBuy = CollectionsKt.emptyList();
        sendEvent(new IStorageDepth.Event(IStorageDepth.Event.EType.OnDepthChanged, null, 2, null));
    }

    @Override
    public List<List<String>> getDepthBuy() {
        // The double cast only changes the generic type; the same list object is returned.
        return (List<List<String>>) (List) depthBuy;
    }

    @Override
    public List<List<String>> getDepthSell() {
        return (List<List<String>>) (List) depthSell;
    }

    public final void updateDepths(DepthModel model) {
        // Rows are replaced only for a changed model, yet the update event is posted every time
        // with the model as tag. getValue throws NoSuchElementException if the data map lacks
        // either key.
        if (model.isChanged()) {
            this.depthBuy = MapsKt.getValue(model.getData(), KeyBids);
            this.depthSell = MapsKt.getValue(model.getData(), KeyAsks);
        }
        sendEvent(new IStorageDepth.Event(IStorageDepth.Event.EType.OnDepthUpdate, model));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
