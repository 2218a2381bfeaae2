package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.framework.IDisposable;

/** The pixel data that a series draws in one render pass, guarded by its lock. */
public interface ISeriesRenderPassData extends IDisposable {
    IReadWriteLock getLock();

    boolean isValid();

    void clear();

    void onBeginDataUpdate();

    void onEndDataUpdate();
}
