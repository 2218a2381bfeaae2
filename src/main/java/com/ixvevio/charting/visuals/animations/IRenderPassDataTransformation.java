package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.framework.IAttachable;

/**
 * Changes the render pass data of the series that it is attached to as an animation progresses
 * (0 to 1), so the series appears to grow, sweep or wave in.
 */
public interface IRenderPassDataTransformation extends IAttachable {
    void setCurrentProgress(float progress);

    void onAnimationStart(float initialValue);

    void onAnimationEnd();

    /** Applies the transformation for the current progress to the render pass data. */
    void transform();

    /** The series recomputed its render pass data during the animation. */
    void onRenderPassDataChanged();
}
