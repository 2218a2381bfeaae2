/*
 * Combines several chart modifiers into one, forwarding attachment, enabled state, theme, touch
 * input and surface notifications to each child. Children are held in a ChartModifierCollection.
 * setChildModifiers detaches the old collection and attaches the new one only if the group is
 * already attached. attachTo and detach carry the children along with the group. Touch and generic
 * motion are filtered per child, while surface and collection notifications are handed to the
 * collection's own methods.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.touch.IReceiveMotionEventGroup;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

import java.util.Arrays;
import java.util.List;

public class ModifierGroup extends ChartModifierBase implements IReceiveMotionEventGroup {
    private ChartModifierCollection childModifiers;
    /**
     * Starts as an empty string; the setter stores any value unchanged.
     */
    private String motionEventGroup;

    public ModifierGroup() {
        this(new IChartModifier[] {});
    }

    /**
     * Rejects a null array and any null element, naming the element's index in the message, for
     * example childModifiers[2]. The array is then wrapped as a list and installed through
     * setChildModifiers. A newly built group is not attached, so nothing is attached yet.
     */
    public ModifierGroup(IChartModifier... childModifiers) {
        this.motionEventGroup = "";

        Guard.notNull(childModifiers, "childModifiers");
        for (int i = 0; i < childModifiers.length; i++) {
            Guard.notNull(childModifiers[i], String.format("childModifiers[%d]", i));
        }

        final List<IChartModifier> modifiers = Arrays.asList(childModifiers);
        final ChartModifierCollection chartModifierCollection = new ChartModifierCollection(modifiers);
        setChildModifiers(chartModifierCollection);
    }

    /* ---------------------------------------------------------------------------------------------
     * DEPENDENCY PROPERTIES
     * ---------------------------------------------------------------------------------------------
     */

    public final ChartModifierCollection getChildModifiers() {
        return childModifiers;
    }

    public final void setChildModifiers(ChartModifierCollection childModifiers) {
        // Passing the current instance does nothing, so children are not detached and reattached
        // needlessly.
        if (this.childModifiers != childModifiers) {
            if (this.childModifiers != null) {
                this.childModifiers.detach();
            }

            this.childModifiers = childModifiers;

            // While the group is detached, the new collection stays detached; attachTo attaches it
            // later.
            if (this.childModifiers != null && this.isAttached()) {
                this.childModifiers.attachTo(getParentSurface().getServices(), false);
            }
        }
    }

    /**
     * Gets or sets the group unique identifier in terms of ChartSurface.
     */
    @Override
    public final String getMotionEventGroup() {
        return motionEventGroup;
    }

    /**
     * Gets or sets the group unique identifier in terms of ChartSurface.
     */
    public final void setMotionEventGroup(String motionEventGroup) {
        this.motionEventGroup = motionEventGroup;
    }


    /* ---------------------------------------------------------------------------------------------
     * PUBLIC
     * ---------------------------------------------------------------------------------------------
     */

    public final IChartModifier getChildModifierByTag(String tag) {
        // Returns the first child whose events group tag equals the given tag exactly, compared
        // with compareTo, or null when no child matches.
        for (IChartModifier chartModifier : childModifiers) {
            if (chartModifier.getEventsGroupTag().compareTo(tag) == 0)
                return chartModifier;
        }

        return null;
    }

    /* ---------------------------------------------------------------------------------------------
     * PROTECTED
     * ---------------------------------------------------------------------------------------------
     */

    @Override
    public IHitTestable getEventsSource() {
        return getModifierSurface();
    }

    /* ---------------------------------------------------------------------------------------------
     * OVERRIDES
     * ---------------------------------------------------------------------------------------------
     */

    @Override
    public void attachTo(IServiceContainer services) {
        // super runs first so that isAttached reflects the new attachment. If the group did not
        // become attached, the children are left alone.
        super.attachTo(services);
        if (isAttached()) {
            childModifiers.attachTo(services, false);
        }
    }

    @Override
    public void detach() {
        // The check must run before super.detach, which would make isAttached false and leave the
        // children attached.
        if (isAttached()) {
            childModifiers.detach();
        }
        super.detach();
    }

    @Override
    public void onIsEnabledChanged(boolean newValue) {
        // Pushes the group's new value onto every child, overriding their individual settings.
        // Disabling and then re-enabling the group enables even children that were disabled on
        // their own beforehand.
        for (IChartModifier childModifier : childModifiers) {
            childModifier.setIsEnabled(newValue);
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * TRANSLATIONS
     * ---------------------------------------------------------------------------------------------
     */

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        // A child is skipped if it is disabled, or if args is already handled and the child does
        // not take handled events. All children share one args object, so isHandled is re-read for
        // each child.
        for (IChartModifier childModifier : childModifiers) {
            if (!childModifier.getIsEnabled() || (!childModifier.getReceiveHandledEvents() && args.isHandled)) {
                continue;
            }
            childModifier.onTouch(args);
        }
    }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs args) {
        // Same filtering as onTouch, applied to generic motion.
        for (IChartModifier childModifier : childModifiers) {
            if (!childModifier.getIsEnabled() || (!childModifier.getReceiveHandledEvents() && args.isHandled)) {
                continue;
            }
            childModifier.onGenericMotion(args);
        }
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage args) {
        // This and the following notification overrides delegate straight to the collection, which
        // handles fan-out to the children.
        childModifiers.onParentSurfaceResized(args);
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage args) {
        childModifiers.onRenderSurfaceRendered(args);
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
        childModifiers.onSelectedSeriesCollectionChanged(args);
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
        childModifiers.onRenderableSeriesCollectionChanged(args);
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) {
        childModifiers.onXAxesCollectionChanged(args);
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) {
        childModifiers.onYAxesCollectionChanged(args);
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args) {
        childModifiers.onAnnotationsCollectionChanged(args);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface parentSurface) {
        childModifiers.onRenderableSeriesDrasticallyChanged(parentSurface);
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface parentSurface) {
        childModifiers.onAnnotationsDrasticallyChanged(parentSurface);
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface parentSurface) {
        childModifiers.onXAxesDrasticallyChanged(parentSurface);
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface parentSurface) {
        childModifiers.onYAxesDrasticallyChanged(parentSurface);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // The group applies the theme itself first, then hands the same provider to each child.
        super.applyThemeProvider(themeProvider);

        for (IChartModifier childModifier : childModifiers) {
            childModifier.applyThemeProvider(themeProvider);
        }
    }
}
