/*
 * Declares read access to a list of orders, each a map of field names to values, plus the event
 * type posted when the order list changes or a single order updates.
 */
package com.galtedex.api.providers.order;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface IStorageOrders {
    List<Map<String, Object>> getOrders();

    final class Event {
        private final EType type;
        private final Object tag;

        /**
         * Passing 2 in i discards the tag, giving a null tag.
         */
        public Event(EType type, Object tag, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(type, (i & 2) != 0 ? null : tag);
        }

        /**
         * Builds an event with no tag, the same as passing null.
         */
        public Event(EType type) {
            this(type, null);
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
            OrdersChanged,
            OnUpdateOrder
        }
    }
}
