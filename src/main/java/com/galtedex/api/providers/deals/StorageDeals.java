/*
 * Keeps an in-memory list of trade deals and posts an event on the default EventBus whenever deals
 * are appended or cleared. Every access locks the list object itself, so adding, clearing and
 * copying never overlap.
 */
package com.galtedex.api.providers.deals;

import com.galtedex.models.trade.DealsModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class StorageDeals implements IStorageDeals {
    private List<DealsModel> deals = new ArrayList();

    private final void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The event tag is the caller's batch of new deals, not the whole stored list.
     */
    public final void addDeals(List<DealsModel> deals) {
        synchronized (this.deals) {
            this.deals.addAll(deals);
        }
        // The event is posted after the lock is released, so subscribers that call getDeals do not
        // wait on a held lock.
        sendEvent(new IStorageDeals.Event(IStorageDeals.Event.EType.OnAddNewDeals, deals));
    }

    public final void clear() {
        synchronized (deals) {
            deals.clear();
        }
        sendEvent(new IStorageDeals.Event(IStorageDeals.Event.EType.OnDealsListChanged, null, 2, null));
    }

    @Override
    public List<DealsModel> getDeals() {
        // Returns a copy of the stored list, taken under its lock.
        synchronized (deals) {
            return new ArrayList<>(deals);
        }
    }
}
