package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;

/** Holds the lock and the validity flag: data is valid from the end of its first update on. */
public abstract class RenderPassDataBase implements ISeriesRenderPassData {
    private final IReadWriteLock lock = new ReadWriteLock();
    private boolean isValid;

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public void onBeginDataUpdate() {
        isValid = false;
    }

    @Override
    public void onEndDataUpdate() {
        isValid = true;
    }

    @Override
    public void dispose() {
        clear();
        isValid = false;
    }
}
