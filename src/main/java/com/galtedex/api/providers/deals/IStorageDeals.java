/*
 * Declares read access to a list of trade deals and the event type that announces changes to it,
 * carrying a kind and an optional tag object.
 */
package com.galtedex.api.providers.deals;

import com.galtedex.models.trade.DealsModel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface IStorageDeals {
    List<DealsModel> getDeals();


    final class Event {
        private final EType type;
        private final Object tag;

        /**
         * When bit 2 of i is set the tag is dropped, so passing 2 with a null tag builds a
         * tag-less event.
         */
        public Event(EType type, Object tag, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(type, (i & 2) != 0 ? null : tag);
        }

        public Event(EType type, Object tag) {
            this.type = type;
            this.tag = tag;
        }

        public final Object getTag() {
            return this.tag;
        }

        public final EType getType() {
            return this.type;
        }

        public enum EType {
            OnAddNewDeals,
            OnDealsListChanged
        }
    }
}
