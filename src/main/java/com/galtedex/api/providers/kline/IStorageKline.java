/*
 * Declares read access to a series of price candles and the event type that tells listeners
 * whether the whole series was replaced or one candle was added.
 */
package com.galtedex.api.providers.kline;

import app.base.common.chart.PriceSeries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface IStorageKline {
    final class Event {
        private final EType type;
        private final Object tag;

        /**
         * Passing 2 in i drops the tag, giving an event whose tag is null.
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
            OnSeriesChanged,
            OnSeriesAdd
        }
    }
    PriceSeries getPriceSeries();
}
