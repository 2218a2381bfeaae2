/*
 * Pie-chart counterpart of the master/slave touch routing. Each touch down, move or up is gated on
 * an attached surface and the enabled state, plus the master flag or source-bounds flag. The event
 * position is converted into a shared reused point and bounds-checked against the modifier
 * surface's view width and height. Only then is it dispatched to the abstract master or slave
 * handler for that phase. Any rejected event triggers clearAll and returns false.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class PieChartMasterSlaveTouchModifierBase extends PieChartTouchModifierBase {
    /**
     * Single reusable point, starting at NaN; every accepted event overwrites it before the bounds
     * check.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);

    /**
     * Raw Action2: the Object arguments are cast back, and the Boolean selects the master or slave
     * move handler.
     */
    private final Action2<PointF, Boolean> moveAction = new Action2() {
        @Override
        public void execute(Object point, Object isMaster) {
            dispatchMoveEvent((PointF) point, (boolean) isMaster);
        }

        public void dispatchMoveEvent(PointF point, boolean isMaster) {
            if (isMaster) {
                handleMasterTouchMoveEvent(point);
            } else {
                handleSlaveTouchMoveEvent(point);
            }
        }
    };

    /**
     * Same dispatch shape for touch down.
     */
    private final Action2<PointF, Boolean> downAction = new Action2() {
        @Override
        public void execute(Object point, Object isMaster) {
            dispatchDownEvent((PointF) point, (boolean) isMaster);
        }

        public void dispatchDownEvent(PointF point, boolean isMaster) {
            if (isMaster) {
                handleMasterTouchDownEvent(point);
            } else {
                handleSlaveTouchDownEvent(point);
            }
        }
    };

    /**
     * Same dispatch shape for touch up.
     */
    private final Action2<PointF, Boolean> upAction = new Action2() {
        @Override
        public void execute(Object point, Object isMaster) {
            dispatchUpEvent((PointF) point, (boolean) isMaster);
        }

        public void dispatchUpEvent(PointF point, boolean isMaster) {
            if (isMaster) {
                handleMasterTouchUpEvent(point);
            } else {
                handleSlaveTouchUpEvent(point);
            }
        }
    };

    public abstract void handleMasterTouchDownEvent(PointF point);

    public abstract void handleSlaveTouchDownEvent(PointF point);

    public abstract void handleMasterTouchMoveEvent(PointF point);

    public abstract void handleSlaveTouchMoveEvent(PointF point);

    public abstract void handleMasterTouchUpEvent(PointF point);

    public abstract void handleSlaveTouchUpEvent(PointF point);

    public abstract void clearAll();

    /**
     * x must be defined and within [0, view width], inclusive. y must be defined for both roles,
     * but only the master checks it against [0, view height]. On a 200x200 view, a slave point
     * (50, 250) passes while a master point fails. getModifierSurface must be non-null, which
     * canHandleTouch guarantees.
     */
    public boolean isEnabledAt(PointF point, boolean isMaster) {
        final IView modifierSurface = getModifierSurface();
        boolean canHandle = ComparableUtil.isDefined(point.x) && ComparableUtil.isDefined(point.y) && point.x >= 0 && point.x <= modifierSurface.getWidth();
        // the vertical bounds are only checked for the master modifier
        if (isMaster) {
            canHandle = canHandle && (point.y >= 0 && point.y <= modifierSurface.getHeight());
        }
        return canHandle;
    }

    /**
     * Non-master events must also be flagged as inside the source bounds.
     */
    private boolean canHandleTouch(ModifierTouchEventArgs args) {
        return getModifierSurface() != null &&
                getIsEnabled() &&
                (args.isMaster || args.isInSourceBounds);
    }

    @Override
    public boolean onTouchDown(ModifierTouchEventArgs args) {
        return handleTouch(args, downAction);
    }

    @Override
    public boolean onTouchUp(ModifierTouchEventArgs args) {
        return handleTouch(args, upAction);
    }

    @Override
    public boolean onTouchMove(ModifierTouchEventArgs args) {
        return handleTouch(args, moveAction);
    }

    /**
     * The gate runs in two stages, and the bounds check needs the point converted first. When
     * either stage fails, clearAll resets subclass state and false is returned.
     */
    private boolean handleTouch(ModifierTouchEventArgs args, final Action2<PointF, Boolean> touchAction) {
        final boolean isMaster = args.isMaster;
        boolean handled = canHandleTouch(args);

        if (handled) {
            updateCurrentPoint(currentPoint, args);
            handled = isEnabledAt(currentPoint, isMaster);
            if (handled) {
                touchAction.execute(currentPoint, isMaster);
            }
        }

        if (!handled) {
            clearAll();
        }

        return handled;
    }

    /**
     * Overwrites pointF with raw event coordinates, then translates it in place into
     * modifier-surface space; the translation's boolean result is discarded.
     */
    public void updateCurrentPoint(PointF pointF, ModifierTouchEventArgs arg) {
        pointF.set(arg.e.getX(), arg.e.getY());
        getPointRelativeTo(pointF, getModifierSurface());
    }
}
