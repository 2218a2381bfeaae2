/*
 * Routes touch down, move and up events to abstract master or slave handlers, after checking that
 * the modifier can take the event and that the point lies on its surface. Each onTouch* override
 * passes one of three Action2 dispatchers to handleTouch. handleTouch checks the surface and the
 * enabled state, converts the event position into the reused currentPoint in modifier-surface
 * space, and bounds-checks it with isEnabledAt. Any failed check calls clearAll and returns false.
 * Handlers receive the same mutable point on every call.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class MasterSlaveTouchModifierBase extends TouchModifierBase {
    /**
     * Reused for every event instead of allocating. It starts as NaN and is overwritten by
     * updateCurrentPoint before any bounds check reads it.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);

    /**
     * Action2 is used raw, so both arguments arrive as Object and are cast back. The Boolean is
     * unboxed to pick the master or the slave move handler.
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
     * Same pattern as moveAction, routing to the down handlers.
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
     * Same pattern as moveAction, routing to the up handlers.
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
     * Accepts a point only if both coordinates are defined and x lies in [0, layout width],
     * inclusive. y is range-checked only for the master. On a 400x300 surface, (120, -50) passes
     * for a slave but fails for the master. The surface must be non-null; handleTouch ensures this
     * through canHandleTouch.
     */
    public boolean isEnabledAt(PointF point, boolean isMaster) {
        final ILayoutable modifierSurface = getModifierSurface();
        boolean canHandle = ComparableUtil.isDefined(point.x) && ComparableUtil.isDefined(point.y) && point.x >= 0 && point.x <= modifierSurface.getLayoutWidth();
        // the vertical bounds are only checked for the master modifier
        if (isMaster) {
            canHandle = canHandle && (point.y >= 0 && point.y <= modifierSurface.getLayoutHeight());
        }
        return canHandle;
    }

    /**
     * A slave event is accepted only when args.isInSourceBounds is set; master events skip that
     * flag.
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

        // Covers every rejection: no surface, disabled, or a point out of bounds. A drag that
        // leaves the surface therefore makes subclasses clear whatever they drew.
        if (!handled) {
            clearAll();
        }

        return handled;
    }

    /**
     * Writes the raw event coordinates into pointF, then converts them in place to
     * modifier-surface coordinates. The boolean result of the translation is ignored.
     */
    public void updateCurrentPoint(PointF pointF, ModifierTouchEventArgs arg) {
        pointF.set(arg.e.getX(), arg.e.getY());
        getPointRelativeTo(pointF, getModifierSurface());
    }
}
