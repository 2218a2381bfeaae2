/*
 * Base for pluggable parts of a chart modifier. It holds the modifier, the surface and a child
 * service container obtained at attach time, an enabled flag, and the last point given to the
 * update callbacks, where NaN coordinates mean no point. The static attachTo wires a behavior up
 * only when its modifier is attached, applies the surface's theme, and then sets the enabled
 * state. Subclasses override the begin, update and end hooks and call through to keep
 * lastUpdatePoint current.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class ModifierBehavior<T extends IChartModifier> implements IThemeable, IAttachable {

    /**
     * attachTo checks the container's IChartModifier against this type with Guard.instanceOf
     * before storing it.
     */
    public final Class<T> modifierType;
    public final AttachableServiceContainer services;

    public T modifier;
    /**
     * NaN in either coordinate means no valid point. setIsEnabled replaces this object with a new
     * one, so other code should not keep references to it.
     */
    public PointF lastUpdatePoint;
    public IIxveVioSurface parentSurface;

    private boolean enabled;

    public ModifierBehavior(final Class<T> modifierType) {
        services = new AttachableServiceContainer();
        lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        this.modifierType = modifierType;
    }

    /**
     * The order matters. Attaching comes first so that modifier and parentSurface exist, the theme
     * comes next, and enabling comes last so onIsEnabledChanged sees an attached behavior. The
     * method returns without doing anything when the modifier is not attached.
     */
    public static void attachTo(final ModifierBehavior behavior, final IChartModifier chartModifier, final boolean isEnabled) {

        if (!chartModifier.isAttached()) {
            return;
        }

        final IServiceContainer services = chartModifier.getServices();

        behavior.attachTo(services);
        behavior.applyThemeProvider(ThemeManager.getThemeProvider(services.getService(IIxveVioSurface.class).getTheme()));
        behavior.setIsEnabled(isEnabled);
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        this.services.attachTo(services);
        modifier = Guard.instanceOf(services.getService(IChartModifier.class), this.modifierType);
        parentSurface = services.getService(IIxveVioSurface.class);
        resetLastUpdatePoint();
    }

    public void clear() {
        resetLastUpdatePoint();
    }

    /**
     * clear runs before the fields are set to null, so subclass clear overrides can still reach
     * the modifier and the surface.
     */
    @Override
    public void detach() {
        clear();
        modifier = null;
        parentSurface = null;
        services.detach();
    }

    public final boolean getIsEnabled() {
        return enabled;
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    /**
     * Both coordinates must be non-NaN, so (3, NaN) is invalid.
     */
    public boolean isLastPointValid() {
        //noinspection SimplifiableIfStatement
        if (Float.isNaN(lastUpdatePoint.x) || Float.isNaN(lastUpdatePoint.y)) {
            return false;
        }
        return true;
    }

    public void onBeginUpdate(final PointF osPoint, final boolean isHitTestPoint) {
        lastUpdatePoint.set(osPoint);
    }

    public void onEndUpdate(final PointF osPoint, final boolean isHitTestPoint) {
        lastUpdatePoint.set(osPoint);
    }

    /**
     * When enabled with a valid point, replays a begin at that point; otherwise clears. A call
     * from setIsEnabled finds the freshly reset NaN point, so it takes the clear branch.
     */
    public void onIsEnabledChanged(final boolean newValue) {
        if (newValue && isLastPointValid()) {
            onBeginUpdate(lastUpdatePoint, true);
        } else {
            clear();
        }
    }

    public void onUpdate(final PointF osPoint, final boolean isHitTestPoint) {
        lastUpdatePoint.set(osPoint);
    }

    public final void resetLastUpdatePoint() {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    /**
     * Does nothing when the value is unchanged; otherwise the last point is discarded before the
     * change handler runs.
     */
    public final void setIsEnabled(final boolean newValue) {
        if (enabled == newValue) {
            return;
        }

        enabled = newValue;
        lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        onIsEnabledChanged(newValue);
    }
}
