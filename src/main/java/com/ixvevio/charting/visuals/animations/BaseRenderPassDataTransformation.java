/*
 * Animates a series' render pass data by progress. attachTo finds the series in the service
 * container, type-checks its current render pass data and snapshots it through saveOriginalData.
 * The animator then calls onAnimationStart, setCurrentProgress and transform on each frame. detach
 * restores the snapshot through discardTransformation. Subclasses supply the four abstract steps
 * and read progress through getCurrentDelta and getCurrentTransformationValue.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class BaseRenderPassDataTransformation<TRenderPassData extends ISeriesRenderPassData> implements IRenderPassDataTransformation {

    /**
     * Progress already consumed by getCurrentDelta, so subclasses can add per-frame increments
     * instead of recomputing from scratch.
     */
    private float previousProgress;
    private float currentProgress;
    private IRenderableSeries renderableSeries;
    public TRenderPassData renderPassData;
    /**
     * Set between onAnimationStart and onAnimationEnd; onRenderPassDataChanged acts only while it
     * is true.
     */
    private boolean animating;
    private boolean attached;

    private final Class<TRenderPassData> renderPassDataClass;

    public BaseRenderPassDataTransformation(Class<TRenderPassData> renderPassDataClass) {
        this.renderPassDataClass = renderPassDataClass;
    }

    public abstract void applyTransformation();

    @Override
    public final void transform() {
        // Frames that arrive before attachTo or after detach are ignored, since renderPassData is
        // null then.
        if (attached) {
            applyTransformation();
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        renderableSeries = services.getService(IRenderableSeries.class);
        // Guard.instanceOf checks the data against renderPassDataClass before the unchecked cast.
        renderPassData = (TRenderPassData) Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataClass);
        attached = true;

        if (renderPassData.isValid()) {
            final IReadWriteLock lock = renderPassData.getLock();
            lock.readLock();
            try {
                saveOriginalData();
            } finally {
                lock.readUnlock();
            }
        }
    }

    @Override
    public void detach() {
        final IReadWriteLock lock = renderPassData.getLock();
        lock.readLock();
        try {
            discardTransformation();
        } finally {
            lock.readUnlock();
        }

        // References are cleared only after the restore, because discardTransformation still reads
        // renderPassData.
        renderableSeries = null;
        renderPassData = null;
        attached = false;
    }

    public abstract void discardTransformation();

    public final float getCurrentDelta() {
        final float current = currentProgress;
        // Example: previousProgress 0.2 and currentProgress 0.5 give 0.3, and a repeat call
        // returns 0 unless progress moves again.
        final float delta = current - previousProgress;
        previousProgress = current;
        return delta;
    }

    public final float getCurrentTransformationValue() {
        return currentProgress;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onAnimationEnd() {
        animating = false;
        if (attached) {
            previousProgress = currentProgress = 0;
        }
    }

    @Override
    public void onAnimationStart(float initialValue) {
        currentProgress = initialValue;
        animating = true;
        if (attached) {
            final IReadWriteLock lock = renderPassData.getLock();
            lock.readLock();
            try {
                // Applies the starting progress once, under the read lock; where the subclass
                // calls getCurrentDelta, previousProgress becomes initialValue here.
                applyTransformation();
            } finally {
                lock.readUnlock();
            }
        }
    }

    public abstract void onInternalRenderPassDataChanged();

    @Override
    public final void onRenderPassDataChanged() {
        // Mid-animation data changes are re-snapshotted and re-transformed; outside an animation
        // the data is left as delivered.
        if (attached && animating) {
            saveOriginalData();
            onInternalRenderPassDataChanged();
        }
    }

    public abstract void saveOriginalData();

    @Override
    public final void setCurrentProgress(float progress) {
        currentProgress = progress;
    }
}
