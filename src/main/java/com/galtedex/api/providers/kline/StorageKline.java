/*
 * Keeps the candle series for a chart and posts EventBus events as it changes. setSeries rebuilds
 * the whole series from raw rows and posts OnSeriesChanged, and updateSeries appends or replaces
 * the newest candle and posts OnSeriesAdd. clear swaps in an empty series and posts nothing.
 */
package com.galtedex.api.providers.kline;

import org.greenrobot.eventbus.EventBus;

import app.base.common.chart.Candle;
import app.base.common.chart.PriceSeries;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class StorageKline implements IStorageKline {
    private PriceSeries priceSeries = new PriceSeries();

    /**
     * For example, if the last candle has time 100, an incoming candle with time 100 overwrites it
     * while one with time 160 is appended.
     */
    public final void updateSeries(Candle model) {
        Candle candle = CollectionsKt.lastOrNull(priceSeries);
        // A candle with the same time as the last one replaces it instead of being appended
        if (candle != null && Intrinsics.areEqual(candle.time, model.time)) {
            if (!Intrinsics.areEqual(candle.time, model.time)) {
                return;
            }
            priceSeries.set(priceSeries.size() - 1, model);
            // A replaced candle is announced with the same OnSeriesAdd type as an appended one,
            // carrying the new candle as tag.
            sendEvent(new IStorageKline.Event(IStorageKline.Event.EType.OnSeriesAdd, model));
            return;
        }
        priceSeries.add(model);
        sendEvent(new IStorageKline.Event(IStorageKline.Event.EType.OnSeriesAdd, model));
    }

    private final void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    public final void clear() {
        priceSeries = new PriceSeries();
    }

    @Override
    public PriceSeries getPriceSeries() {
        return priceSeries;
    }

    /**
     * Each row is parsed by Candle.fromList and rows that give null are skipped, so three rows
     * with one unparsable become a series of two. The new series is built apart and swapped in by
     * one assignment, so readers never see a half-filled series.
     */
    public final void setSeries(ArrayList<ArrayList<Object>> data) {
        PriceSeries series = new PriceSeries();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            Object obj = data.get(i);
            Candle candle = Candle.fromList((List) obj);
            if (candle != null) {
                series.add(candle);
            }
        }
        priceSeries = series;
        sendEvent(new IStorageKline.Event(IStorageKline.Event.EType.OnSeriesChanged, null, 2, null));
    }
}
