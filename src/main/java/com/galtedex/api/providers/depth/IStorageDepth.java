/*
 * Declares read access to the buy and sell sides of an order book, each a list of string rows, and
 * the event type posted when the book updates or is reset.
 */
package com.galtedex.api.providers.depth;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface IStorageDepth {
    List<List<String>> getDepthBuy();
    List<List<String>> getDepthSell();

    final class Event {
        private final EType type;
        private final Object tag;

        /**
         * When bit 2 of i is set the tag is dropped, so passing 2 yields an event with a null tag.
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
            OnDepthUpdate,
            OnDepthChanged
        }
    }
}
