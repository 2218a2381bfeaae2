package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IDisposable;

/**
 * The {@link ZoomPanModifier} provides one finger Touch scrolling
 */
public class ZoomPanModifier extends GestureModifierBase {
    private ClipModeTarget clipModeTarget;
    private ClipMode clipMode;
    private Direction2D direction;
    private boolean zoomExtentsY;

    private Scroller scroller;
    private boolean touchInBounds;
    private int lastScrollX;
    private int lastScrollY;

    public ZoomPanModifier() {
        super();

        clipMode = ClipMode.None;
        clipModeTarget = ClipModeTarget.MaximumRange;
        direction = Direction2D.XyDirection;
        zoomExtentsY = true;
    }

    /**
     * The target which determines how panning is clipped; Either at range limits or DataRange limits
     */
    public final ClipModeTarget getClipModeTargetX() {
        return this.clipModeTarget;
    }

    /**
     * The target which determines how panning is clipped; Either at range limits or DataRange limits
     */
    public final void setClipModeTargetX(ClipModeTarget value) {
        this.clipModeTarget = value;
    }

    /**
     * Value indicating whether zoom pan should scroll outside DataRange extents or keep range within this extent
     */
    public final ClipMode getClipModeX() {
        return this.clipMode;
    }

    /**
     * Value indicating whether zoom pan should scroll outside DataRange extents or keep range within this extent
     */
    public final void setClipModeX(ClipMode value) {
        this.clipMode = value;
    }

    /**
     * Value indicating whether zoom pan should scroll Y axis in both directions or finalize the Y range at the end
     * @return
     */
    public final boolean getZoomExtentsY(){
        return this.zoomExtentsY;
    }

    /**
     * Value indicating whether zoom pan should scroll Y axis in both directions or finalize the Y range at the end
     * @param value
     */
    public final void setZoomExtentsY(boolean value){
        this.zoomExtentsY = value;
    }

    /**
     * The direction in which zoom pan occurs
     */
    public final Direction2D getDirection() {
        return this.direction;
    }

    /**
     * The direction in which zoom pan occurs
     */
    public final void setDirection(Direction2D value) {
        this.direction = value;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The scroller exists only between attachTo and detach. The render callback checks it for
        // null.
        this.scroller = new Scroller(getParentSurface().getContext(), new DecelerateInterpolator());
    }

    @Override
    public void detach() {
        super.detach();
        this.scroller = null;
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        super.onRenderSurfaceRendered(message);

        // A fling is advanced one step per rendered frame. Each frame scrolls by the distance
        // moved since the previous frame.
        if (this.scroller != null && this.scroller.computeScrollOffset()) {
                int x = this.scroller.getCurrX();
                int y = this.scroller.getCurrY();

                // Previous minus current, matching onScroll's distance sign. For example, last 100
                // and current 130 give -30.
                scrollByDelta(lastScrollX - x,  lastScrollY - y);

                this.lastScrollX = x;
                this.lastScrollY = y;
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any fling still in progress.
        this.scroller.forceFinished(true);
        // Scroll and fling are ignored unless the gesture started inside the source bounds of a
        // surface.
        this.touchInBounds = getParentSurface() != null && getOriginalTouchEvent().isInSourceBounds;
        return this.touchInBounds;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!this.touchInBounds) {
            return false;
        }

        // The limits are unbounded, so the fling never stops at an edge. Clipping is left to
        // axis.scroll.
        this.scroller.fling(Math.round(e1.getX()), Math.round(e1.getY()), Math.round(velocityX), Math.round(velocityY),
                Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);

        if (this.scroller.computeScrollOffset()) {
            // Starting from the fling start makes the first frame's delta the distance travelled
            // since the fling began.
            this.lastScrollX = this.scroller.getStartX();
            this.lastScrollY= this.scroller.getStartY();

            return true;
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.touchInBounds) {
            scrollByDelta(distanceX, distanceY);

            return true;
        }

        return false;
    }

    private void scrollByDelta(float deltaX, float deltaY) {
        IIxveVioSurface surface = getParentSurface();
        // Updates are suspended so that all axis changes show in one redraw. The finally block
        // resumes them even if a scroll throws.
        IDisposable updateDisposable = surface.suspendUpdates();
        try {
            if (this.direction != Direction2D.YDirection) {
                // Only X axes with the same orientation as the first X axis are scrolled.
                boolean isX1HorizontalAxis = getXAxis().isHorizontalAxis();

                for (IAxis axis : getXAxes()) {
                    boolean isHorizontalAxis = axis.isHorizontalAxis();
                    if (isHorizontalAxis != isX1HorizontalAxis) {
                        continue;
                    }

                    axis.scroll(isHorizontalAxis ? -deltaX : -deltaY, this.clipMode,  this.clipModeTarget);
                }
            }

            // In XDirection mode the Y axes are not scrolled, and Y may instead be refitted after
            // each step. Otherwise the Y axes scroll without negation and without clipping.
            if(this.direction == Direction2D.XDirection){
                if(zoomExtentsY){
                    surface.zoomExtentsY();
                }
            }else {
                for (IAxis axis : getYAxes()) {
                    boolean isHorizontalAxis = axis.isHorizontalAxis();
                    axis.scroll(isHorizontalAxis ? deltaX : deltaY, ClipMode.None);
                }
            }

        }finally {
            updateDisposable.dispose();
        }
    }
}
