/*
 * Holds the state shared by a chart axis over values of comparable type T: observable styling and
 * tick properties, the current visible range with a companion range that keeps its previous
 * bounds, an optional limit range, zoom constraints, and the tick, tick coordinate, label and
 * range animator providers. Property callbacks and range observers feed every change into the
 * abstract invalidateElement and recreateCalculator, which subclasses implement. Each change to
 * the visible range is checked for validity and zoom constraints and given one chance at coercion.
 * If it passes, listeners are notified; if not, the old bounds are put back. Providers share this
 * axis's service container and are attached or detached with it, and swapping a provider moves the
 * attachment from the old one to the new one.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.DefaultTickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.IVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeAnimators.VisibleRangeAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.Objects;

/**
 * Subclasses supply the value type through getType, the accepted range class through
 * getVisibleRangeType, and the actual redraw and calculator work through invalidateElement and
 * recreateCalculator.
 */
public abstract class AxisCore<T extends Comparable<T>> implements IAxisCore {

    /**
     * A single listener type covers every SmartProperty variant so that one shared instance can be
     * handed to properties of any value type; any change calls invalidateElement with
     * invalidateCalculators set to true.
     */
    public final class InvalidateElementCallback implements
            SmartProperty.IPropertyChangeListener,
            SmartPropertyDouble.IPropertyChangeListener,
            SmartPropertyFloat.IPropertyChangeListener,
            SmartPropertyInteger.IPropertyChangeListener,
            SmartPropertyBoolean.IPropertyChangeListener {

        public void onPropertyChanged(final double oldVal, final double newVal) {
            invalidateElement(true);
        }

        public void onPropertyChanged(final float oldVal, final float newVal) {
            invalidateElement(true);
        }

        public void onPropertyChanged(final int oldVal, final int newVal) {
            invalidateElement(true);
        }

        public void onPropertyChanged(final Object oldVal, final Object newVal) {
            invalidateElement(true);
        }

        public void onPropertyChanged(final boolean oldVal, final boolean newVal) {
            invalidateElement(true);
        }
    }

    /**
     * Used by grid line, band and grid style properties, whose changes call
     * invalidateElement(false) so calculators are left alone; only the object and boolean variants
     * exist because only those property kinds use it.
     */
    public final class RedrawElementCallback implements
            SmartProperty.IPropertyChangeListener,
            SmartPropertyBoolean.IPropertyChangeListener {

        public void onPropertyChanged(final Object oldVal, final Object newVal) {
            invalidateElement(false);
        }

        public void onPropertyChanged(final boolean oldVal, final boolean newVal) {
            invalidateElement(false);
        }
    }

    /**
     * These two fields must stay above the property fields, because the property initializers
     * refer to them by simple name and Java rejects forward references in field initializers.
     */
    public final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback();
    public final RedrawElementCallback redrawElementCallback = new RedrawElementCallback();

    /**
     * Properties wired to invalidateElementCallback affect ticks, labels, titles or tick lengths;
     * those wired to redrawElementCallback affect only grid lines and bands.
     */
    public final SmartProperty<CharSequence> axisTitleProperty = new SmartProperty<CharSequence>(invalidateElementCallback);
    public final SmartProperty<String> textFormattingProperty = new SmartProperty<String>(invalidateElementCallback);
    public final SmartProperty<String> cursorTextFormattingProperty = new SmartProperty<String>(invalidateElementCallback);
    public final SmartPropertyBoolean drawMajorTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    public final SmartPropertyBoolean drawMajorGridLinesProperty = new SmartPropertyBoolean(redrawElementCallback, true);
    public final SmartPropertyBoolean drawMajorBandsProperty = new SmartPropertyBoolean(redrawElementCallback, false);
    public final SmartPropertyBoolean drawMinorTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    public final SmartPropertyBoolean drawMinorGridLinesProperty = new SmartPropertyBoolean(redrawElementCallback, true);
    public final SmartPropertyBoolean drawLabelsProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    public final SmartProperty<PenStyle> majorGridLineStyleProperty = new SmartProperty<PenStyle>(redrawElementCallback);
    public final SmartProperty<PenStyle> minorGridLineStyleProperty = new SmartProperty<PenStyle>(redrawElementCallback);
    public final SmartProperty<PenStyle> majorTickLineStyleProperty = new SmartProperty<PenStyle>(invalidateElementCallback);
    public final SmartProperty<PenStyle> minorTickLineStyleProperty = new SmartProperty<PenStyle>(invalidateElementCallback);
    public final SmartProperty<BrushStyle> axisBandsStyleProperty = new SmartProperty<BrushStyle>(redrawElementCallback);
    /**
     * Flipping changes the value-to-pixel mapping itself, so this listener rebuilds the calculator
     * before the full invalidation rather than relying on the shared callback.
     */
    public final SmartPropertyBoolean flipCoordinatesProperty = new SmartPropertyBoolean(
            new SmartPropertyBoolean.IPropertyChangeListener() {
                public void onPropertyChanged(final boolean oldVal, final boolean newVal) {
                    recreateCalculator();
                    invalidateElement(true);
                }
            }
    );
    public final SmartProperty<FontStyle> tickLabelStyleProperty = new SmartProperty<FontStyle>(invalidateElementCallback);
    public final SmartProperty<FontStyle> titleStyleProperty = new SmartProperty<FontStyle>(invalidateElementCallback);
    public final SmartPropertyFloat minorTickLineLengthProperty = new SmartPropertyFloat(invalidateElementCallback, 10);
    public final SmartPropertyFloat majorTickLineLengthProperty = new SmartPropertyFloat(invalidateElementCallback, 20);
    /**
     * Typed as raw Comparable here; setMinorDelta and setMajorDelta check each value against
     * getType() before storing it.
     */
    public final SmartProperty<Comparable> minorDeltaProperty = new SmartProperty<Comparable>(invalidateElementCallback);
    public final SmartProperty<Comparable> majorDeltaProperty = new SmartProperty<Comparable>(invalidateElementCallback);
    public final SmartPropertyBoolean autoTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    public final SmartPropertyInteger maxAutoTicksProperty = new SmartPropertyInteger(invalidateElementCallback, 10);
    public final SmartPropertyInteger minorsPerMajorProperty = new SmartPropertyInteger(invalidateElementCallback, 5);
    public final SmartProperty<AutoRange> autoRangeProperty = new SmartProperty<AutoRange>(invalidateElementCallback, AutoRange.Once);

    private ITickProvider tickProvider;
    private ITickCoordinatesProvider tickCoordinatesProvider;
    private ILabelProvider labelProvider;
    /**
     * Stored and compared by identity in setGrowBy; nothing else in this class reads it besides
     * the getter.
     */
    private IRange<Double> growBy;
    /**
     * Both zoom bounds are compared with the visible range's getDiff() as doubles in
     * isZoomConstrainSatisfied; null means that side is unbounded.
     */
    private Comparable minimalZoomConstrain;
    private Comparable maximumZoomConstrain;
    /**
     * One listener of each kind at a time; the setters replace it, null clears it, and the on...
     * methods skip notification when it is null.
     */
    private DataRangeChangeListener dataRangeChangeListener;
    private VisibleRangeChangeListener visibleRangeChangeListener;
    private IVisibleRangeAnimator visibleRangeAnimator;

    /**
     * Null means no limit. When set, visibleRangeLimitObserver is registered on it so that edits
     * to the limit's own bounds reclip the visible range.
     */
    private IRange<T> visibleRangeLimit = null;
    /**
     * A null mode turns clipping off in tryApplyVisibleRangeLimitTo even when a limit is set.
     */
    private RangeClipMode visibleRangeLimitMode = RangeClipMode.MinMax;
    /**
     * isAttached reports this container's state, and getServices hands it to providers, so every
     * provider attaches to the same services as the axis.
     */
    private final AttachableServiceContainer servicesContainer = new AttachableServiceContainer();
    /**
     * Fires on every bound change of whichever range object is current; it reads that range
     * through getVisibleRangeOf because the callback receives only bounds, not the range itself.
     */
    private final IRangeChangeObserver<T> visibleRangeObserver = new IRangeChangeObserver<T>() {
        @Override
        public void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int flags) {
            final IRange visibleRange = getVisibleRangeOf(AxisCore.this);
            // First check: an invalid range or one outside the zoom bounds gets a single chance to
            // be corrected in place by coerceVisibleRange, whose default does nothing.
            if(!isValidVisibleRange(visibleRange) || !isZoomConstrainSatisfied(visibleRange)) {
                coerceVisibleRange(visibleRange);
            }

            IRange defaultVisibleRange = getDefaultVisibleRangeOf(AxisCore.this);
            // Second check after coercion. On success, defaultVisibleRange is overwritten with the
            // old bounds and passed as the previous range. Example with no zoom bounds: 0..10
            // changed to 2..8 sets defaultVisibleRange to 0..10 and notifies with (0..10, 2..8).
            if(isValidVisibleRange(visibleRange) && isZoomConstrainSatisfied(visibleRange)) {
                defaultVisibleRange.setMinMax(oldMin, oldMax);
                onVisibleRangeChanged(
                        defaultVisibleRange,
                        visibleRange,
                        getVisibleRangeAnimatorOf(AxisCore.this).isAnimating());
            } else {
                // restore the previous range without notifying this observer again
                visibleRange.removeRangeChangeObserver(this);
                // The old bounds from the triggering change are used even if coercion edited the
                // range. Example: with minimalZoomConstrain 1.0, a change from 0..10 to 5..5.5 has
                // diff 0.5, fails, and is put back to 0..10 with an error logged.
                visibleRange.setMinMax(oldMin, oldMax);
                visibleRange.addRangeChangeObserver(this);

                IxveVioDebugLogger.instance().logError(
                        "Axis",
                        "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain. To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method",
                        Objects.toString(visibleRange));
            }
        }
    };
    /**
     * Reclips whichever visible range is current whenever the limit range's bounds change.
     */
    private final IRangeChangeObserver<T> visibleRangeLimitObserver = new IRangeChangeObserver<T>() {
        @Override
        public void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int flags) {
            tryApplyVisibleRangeLimitTo(getVisibleRangeOf(AxisCore.this));
        }
    };

    /**
     * The animator and tick coordinates provider setters run first. Each calls the abstract
     * invalidateElement during construction, so subclass overrides execute before subclass fields
     * are initialized. tryAttachTo does nothing here because the container is not yet attached.
     */
    public AxisCore(final IRange<T> defaultNonZeroRange) {
        setVisibleRangeAnimator(new VisibleRangeAnimator());
        setTickCoordinatesProvider(new DefaultTickCoordinatesProvider());

        // defaultNonZeroRange is kept as passed, while the two working ranges are produced by
        // RangeFactory.clone from it; hasDefaultVisibleRange compares all three with equals.
        defaultVisibleRange = RangeFactory.clone(defaultNonZeroRange);
        this.defaultNonZeroRange = defaultNonZeroRange;
        visibleRange = RangeFactory.clone(defaultNonZeroRange);
        // The observer is registered only after the range is assigned, so setting up the initial
        // range fires no validation or notification.
        visibleRange.addRangeChangeObserver(visibleRangeObserver);

        // The license flag is recorded at construction and recorded again on every attachTo.
        new LicenseValidator().validate(this);
    }

    private final IRange<T> defaultNonZeroRange;
    /**
     * The field is final but its bounds are rewritten by visibleRangeObserver after each accepted
     * change, so it holds the previous visible bounds rather than a fixed default.
     */
    private final IRange<T> defaultVisibleRange;
    private IRange<T> visibleRange;

    /**
     * These static accessors let the anonymous observers and other code read private state by
     * instance; they return raw IRange types.
     */
    public static IRange getVisibleRangeOf(AxisCore axisCore) {
        return axisCore.visibleRange;
    }

    public static IRange getDefaultVisibleRangeOf(AxisCore axisCore) {
        return axisCore.defaultVisibleRange;
    }

    public static IVisibleRangeAnimator getVisibleRangeAnimatorOf(AxisCore axisCore) {
        return axisCore.visibleRangeAnimator;
    }

    /**
     * Written only through setLicenseValid, which LicenseValidator.validate calls.
     */
    private boolean licenseValid;

    /**
     * Assigns the flag and returns the value just assigned.
     */
    public static boolean setLicenseValid(AxisCore axisCore, boolean value) {
        return axisCore.licenseValid = value;
    }

    public final boolean hasValidLicense() {
        return licenseValid;
    }

    /**
     * The getters and setters below are thin wrappers. Each setter stores the value with
     * setStrongValue on its property, so the callback attached to that property decides what gets
     * invalidated.
     */
    public final boolean getAutoTicks() {
        return autoTicksProperty.getValue();
    }

    public final void setAutoTicks(final boolean val) {
        autoTicksProperty.setStrongValue(val);
    }

    public final int getMaxAutoTicks() {
        return maxAutoTicksProperty.getValue();
    }

    public final void setMaxAutoTicks(final int maxAutoTicks) {
        maxAutoTicksProperty.setStrongValue(maxAutoTicks);
    }

    public final CharSequence getAxisTitle() {
        return axisTitleProperty.getValue();
    }

    public final void setAxisTitle(final CharSequence val) {
        axisTitleProperty.setStrongValue(val);
    }

    public final AutoRange getAutoRange() {
        return autoRangeProperty.getValue();
    }

    public final void setAutoRange(final AutoRange val) {
        autoRangeProperty.setStrongValue(val);
    }

    public final IRange<T> getDefaultNonZeroRange() {
        return defaultNonZeroRange;
    }

    /**
     * True only when all three ranges are equal. Since any accepted change copies the previous
     * bounds into defaultVisibleRange, moving from 0..10 to 2..8 and back to 0..10 leaves
     * defaultVisibleRange at 2..8, so the result is false.
     */
    public final boolean hasDefaultVisibleRange() {
        return defaultNonZeroRange.equals(defaultVisibleRange) &&
                defaultNonZeroRange.equals(visibleRange);
    }

    /**
     * Invalid ranges are only reported through the debug logger's writeLine; the result is
     * returned either way.
     */
    public final boolean hasValidVisibleRange() {
        final boolean isValid = isValidVisibleRange(visibleRange);
        if(!isValid)
            IxveVioDebugLogger.instance().writeLine("Axis", "%s is not valid VisibleRange", Objects.toString(visibleRange));
        return isValid;
    }

    public final IRange<T> getVisibleRange() {
        return visibleRange;
    }

    public final void setVisibleRange(final IRange visibleRange) {
        // The comparison is by identity, so an equal but distinct range object still replaces the
        // current one.
        if(this.visibleRange == visibleRange)
            return;

        final IRange newRange = Guard.instanceOfAndNotNull(visibleRange, getVisibleRangeType());
        final IRange oldRange = this.visibleRange;

        // The observer is detached from the old range so later edits to that object no longer
        // reach this axis.
        oldRange.removeRangeChangeObserver(this.visibleRangeObserver);

        this.visibleRange = newRange;

        // Validation and notification are triggered by hand, with flags 0, because the observer is
        // not yet on the new range. The observer reads the new field, so a rejected new range is
        // itself reset to the old bounds.
        if(!newRange.equals(oldRange))
            ((IRangeChangeObserver) visibleRangeObserver).onRangeChanged(oldRange.getMin(), oldRange.getMax(), newRange.getMin(), newRange.getMax(), 0);

        newRange.addRangeChangeObserver(this.visibleRangeObserver);
    }

    /**
     * Defaults to Double; subclasses can override it to change the type the zoom constraint
     * setters accept.
     */
    public Class<? extends Comparable> getZoomConstrainType() {
        return Double.class;
    }

    @Override
    public final Comparable getMaximumZoomConstrain() {
        return maximumZoomConstrain;
    }

    @Override
    public final void setMaximumZoomConstrain(final Comparable value) {
        // Identity check only. The value is then checked against getZoomConstrainType() before it
        // is stored, and the axis is fully invalidated. The current visible range is not
        // re-checked here; only its next change meets the new bound.
        if (this.maximumZoomConstrain == value)
            return;

        this.maximumZoomConstrain = Guard.instanceOf(
                value,
                getZoomConstrainType(),
                "Expected an instance of the %s type as MaximumZoomConstrain.");

        invalidateElement(true);
    }

    @Override
    public final Comparable getMinimalZoomConstrain() {
        return minimalZoomConstrain;
    }

    @Override
    public final void setMinimalZoomConstrain(final Comparable value) {
        // Mirrors setMaximumZoomConstrain for the lower bound on the range's diff.
        if (this.minimalZoomConstrain == value)
            return;

        this.minimalZoomConstrain = Guard.instanceOf(
                value,
                getZoomConstrainType(),
                "Expected an instance of the %s type as MinimalZoomConstrain.");

        invalidateElement(true);
    }


    @Override
    @SuppressWarnings("unchecked")
    public final IRange<T> getVisibleRangeLimit() {
        return this.visibleRangeLimit;
    }

    @Override
    public final void setVisibleRangeLimit(IRange visibleRangeLimit) {
        // The old limit is always unhooked. A non-null result from Guard.as replaces the stored
        // limit and clips the current visible range straight away. A null argument clears the
        // limit. Otherwise the previous limit stays, and the observer is put back on it below.
        final IRange<T> oldVisibleRangeLimit = this.visibleRangeLimit;
        if(oldVisibleRangeLimit == visibleRangeLimit)
            return;

        if(oldVisibleRangeLimit != null) {
            oldVisibleRangeLimit.removeRangeChangeObserver(this.visibleRangeLimitObserver);
        }

        final IRange newVisibleRangeLimit = Guard.as(visibleRangeLimit, getVisibleRangeType());
        if(newVisibleRangeLimit != null) {
            this.visibleRangeLimit = newVisibleRangeLimit;
            tryApplyVisibleRangeLimitTo(this.visibleRange);
        } else if(visibleRangeLimit == null) {
            this.visibleRangeLimit = null;
        }

        // Re-reading the field picks up whichever limit is stored after the branches above,
        // whether new or kept.
        final IRange<T> newVisibleRangeLimit2 = this.visibleRangeLimit;
        if(newVisibleRangeLimit2 != null) {
            newVisibleRangeLimit2.addRangeChangeObserver(this.visibleRangeLimitObserver);
        }
    }

    @Override
    public final RangeClipMode getVisibleRangeLimitMode() {
        return this.visibleRangeLimitMode;
    }

    @Override
    public final void setVisibleRangeLimitMode(RangeClipMode visibleRangeLimitMode) {
        // Changing the mode reclips the current visible range straight away using the stored
        // limit.
        if(this.visibleRangeLimitMode == visibleRangeLimitMode)
            return;

        this.visibleRangeLimitMode = visibleRangeLimitMode;
        tryApplyVisibleRangeLimitTo(this.visibleRange);
    }

    /**
     * Clipping edits the passed range in place, and only when both a limit and a mode are set.
     * With no limit or no mode the call does nothing beyond the null check on the argument.
     */
    public final void tryApplyVisibleRangeLimitTo(IRange<T> visibleRange) {
        Guard.notNull(visibleRange, "range");
        if(this.visibleRangeLimit != null && this.visibleRangeLimitMode != null) {
            visibleRange.clipTo(visibleRangeLimit, visibleRangeLimitMode);
        }
    }

    public IVisibleRangeAnimator getVisibleRangeAnimator() {
        return this.visibleRangeAnimator;
    }

    /**
     * Null is rejected. The old animator is detached and the new one attached only while the axis
     * itself is attached; otherwise attachTo attaches it later.
     */
    public void setVisibleRangeAnimator(final IVisibleRangeAnimator visibleRangeAnimator) {
        Guard.notNull(visibleRangeAnimator, "VisibleRangeAnimator should not be null.");
        final IVisibleRangeAnimator oldVal = this.visibleRangeAnimator;
        if(oldVal == visibleRangeAnimator)
            return;

        tryDetachFrom(this, oldVal);

        this.visibleRangeAnimator = visibleRangeAnimator;

        tryAttachTo(this, this.visibleRangeAnimator);

        invalidateElement(true);
    }

    @Override
    public void animateVisibleRangeTo(IRange newVisibleRange, long durationMillis) {
        // A zero duration sets the bounds directly as doubles, which goes through
        // visibleRangeObserver at once. Any other value, including a negative one, cancels the
        // running animation and hands the target to the animator.
        if(durationMillis == 0) {
            visibleRange.setMinMaxDouble(newVisibleRange.getMinAsDouble(), newVisibleRange.getMaxAsDouble());
        } else {
            visibleRangeAnimator.cancelAnimation();
            visibleRangeAnimator.animate(newVisibleRange, durationMillis);
        }
    }

    @Override
    public final boolean isAttached() {
        return servicesContainer.isAttached();
    }

    /**
     * A range passes only if it is an instance of getVisibleRangeType(), is defined and has valid
     * min and max; isValidVisibleRange additionally rejects zero-width ranges.
     */
    public boolean isValidRange(final IRange range) {
        return getVisibleRangeType().isInstance(range)
                && range.getIsDefined()
                && range.getIsMinMaxValid();
    }

    public boolean isValidVisibleRange(final IRange range) {
        return isValidRange(range)
                && !range.getIsZero();
    }

    /**
     * Both bounds are inclusive and compared as doubles. Example: with minimum 1 and maximum 100,
     * a range 0..0.5 (diff 0.5) fails, 0..1 passes and 0..150 fails.
     */
    public boolean isZoomConstrainSatisfied(IRange<T> range) {
        return (minimalZoomConstrain == null || ComparableUtil.toDouble(range.getDiff()) >= ComparableUtil.toDouble(minimalZoomConstrain))
                && (maximumZoomConstrain == null || ComparableUtil.toDouble(range.getDiff()) <= ComparableUtil.toDouble(maximumZoomConstrain));
    }

    public final IRange<Double> getGrowBy() {
        return growBy;
    }

    public final void setGrowBy(final IRange<Double> growBy) {
        if (this.growBy == growBy)
            return;

        this.growBy = growBy;

        invalidateElement(true);
    }

    /**
     * Returns NaN when no calculator is available; otherwise the value is converted to double
     * before the calculator maps it to a coordinate.
     */
    public float getCoordinate(final Comparable val) {
        final ICoordinateCalculator currentCalculator = getCurrentCoordinateCalculator();
        return currentCalculator != null ? currentCalculator.getCoordinate(ComparableUtil.toDouble(val)) : Float.NaN;
    }

    public Comparable getDataValue(final float coordinate) {
        final ICoordinateCalculator currentCalculator = getCurrentCoordinateCalculator();
        // The same null case returns a boxed Double.NaN as the data value.
        return currentCalculator != null ? currentCalculator.getDataValue(coordinate) : Double.NaN;
    }

    /**
     * The flag tells the subclass whether coordinate calculators must be invalidated as well as
     * the element being redrawn.
     */
    public abstract void invalidateElement(boolean invalidateCalculators);

    public abstract void recreateCalculator();

    public abstract Class<T> getType();

    public abstract Class<? extends IRange<T>> getVisibleRangeType();

    public final IServiceContainer getServices() {
        return servicesContainer;
    }

    /**
     * The container is attached before the providers because tryAttachTo acts only once the axis
     * reports isAttached; reversing the order would leave every provider unattached.
     */
    public void attachTo(final IServiceContainer services) {
        new LicenseValidator().validate(this);

        servicesContainer.attachTo(services);

        tryAttachTo(this, visibleRangeAnimator);
        tryAttachTo(this, tickProvider);
        tryAttachTo(this, tickCoordinatesProvider);
        tryAttachTo(this, labelProvider);
    }

    /**
     * The reverse order of attachTo: providers are detached while the axis still reports attached,
     * since tryDetachFrom checks that, and the container is detached last.
     */
    public void detach() {
        AxisCore.tryDetachFrom(this, visibleRangeAnimator);
        AxisCore.tryDetachFrom(this, tickProvider);
        AxisCore.tryDetachFrom(this, tickCoordinatesProvider);
        AxisCore.tryDetachFrom(this, labelProvider);

        servicesContainer.detach();
    }

    /**
     * Each call creates a new UpdateSuspender for this axis; getIsSuspended asks UpdateSuspender,
     * and resumeUpdates performs one full invalidation.
     */
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    public void resumeUpdates(final IUpdateSuspender suspender) {
        invalidateElement();
    }

    /**
     * Intentionally empty in this class.
     */
    public void decrementSuspend() {
    }

    public final void invalidateElement() {
         invalidateElement(true);
    }

    public final ILabelProvider getLabelProvider() {
        return labelProvider;
    }

    /**
     * The same swap pattern is used by all three provider setters: reject null, return early on
     * the same instance, detach the old provider, store and attach the new one, then fully
     * invalidate.
     */
    public final void setLabelProvider(final ILabelProvider labelProvider) {
        Guard.notNull(labelProvider, "LabelProvider should be not null");

        final ILabelProvider oldService = this.labelProvider;
        if (oldService == labelProvider)
            return;

        tryDetachFrom(this, oldService);
        this.labelProvider = labelProvider;
        tryAttachTo(this, this.labelProvider);

        invalidateElement(true);
    }

    public final ITickCoordinatesProvider getTickCoordinatesProvider() {
        return this.tickCoordinatesProvider;
    }

    public final void setTickCoordinatesProvider(final ITickCoordinatesProvider tickCoordinatesProvider) {
        Guard.notNull(tickCoordinatesProvider, "TickCoordinatesProvider should be not null");

        final ITickCoordinatesProvider oldVal = this.tickCoordinatesProvider;
        if (oldVal == tickCoordinatesProvider)
            return;

        tryDetachFrom(this, oldVal);
        this.tickCoordinatesProvider = tickCoordinatesProvider;
        tryAttachTo(this, this.tickCoordinatesProvider);

        invalidateElement(true);
    }

    public final ITickProvider getTickProvider() {
        return tickProvider;
    }

    public final void setTickProvider(final ITickProvider tickProvider) {
        Guard.notNull(tickProvider, "TickProvider should be not null");

        final ITickProvider oldService = this.tickProvider;
        if (oldService == tickProvider)
            return;

        tryDetachFrom(this, oldService);
        this.tickProvider = tickProvider;
        tryAttachTo(this, this.tickProvider);

        invalidateElement(true);
    }

    public final Comparable getMinorDelta() {
        return minorDeltaProperty.getValue();
    }

    /**
     * A delta must be an instance of the axis value type, so on an axis whose getType() is Double
     * an Integer delta fails the check.
     */
    public final void setMinorDelta(final Comparable value) {
        final Comparable argDelta = Guard.instanceOf(
                value,
                getType(),
                "Expected an instance of the %s type as Minor Delta.");
        minorDeltaProperty.setStrongValue(argDelta);
    }

    public final Comparable getMajorDelta() {
        return majorDeltaProperty.getValue();
    }

    public final void setMajorDelta(final Comparable value) {
        final Comparable argDelta = Guard.instanceOf(
                value,
                getType(),
                "Expected an instance of the %s type as Major Delta.");
        majorDeltaProperty.setStrongValue(argDelta);
    }

    public final String getTextFormatting() {
        return textFormattingProperty.getValue();
    }

    public final void setTextFormatting(final String value) {
        textFormattingProperty.setStrongValue(value);
    }

    public final String getCursorTextFormatting() {
        return cursorTextFormattingProperty.getValue();
    }

    public final void setCursorTextFormatting(final String value) {
        cursorTextFormattingProperty.setStrongValue(value);
    }

    public final boolean getDrawMajorTicks() {
        return drawMajorTicksProperty.getValue();
    }

    public final void setDrawMajorTicks(final boolean value) {
        drawMajorTicksProperty.setStrongValue(value);
    }

    public final boolean getDrawMinorTicks() {
        return drawMinorTicksProperty.getValue();
    }

    public final void setDrawMinorTicks(final boolean value) {
        drawMinorTicksProperty.setStrongValue(value);
    }

    public final boolean getDrawMajorGridLines() {
        return drawMajorGridLinesProperty.getValue();
    }

    public final void setDrawMajorGridLines(final boolean value) {
        drawMajorGridLinesProperty.setStrongValue(value);
    }

    public final boolean getDrawMinorGridLines() {
        return drawMinorGridLinesProperty.getValue();
    }

    public final void setDrawMinorGridLines(final boolean value) {
        drawMinorGridLinesProperty.setStrongValue(value);
    }

    public final boolean getDrawMajorBands() {
        return drawMajorBandsProperty.getValue();
    }

    public final void setDrawMajorBands(final boolean value) {
        drawMajorBandsProperty.setStrongValue(value);
    }

    public final boolean getDrawLabels() {
        return drawLabelsProperty.getValue();
    }

    public final void setDrawLabels(final boolean value) {
        drawLabelsProperty.setStrongValue(value);
    }

    public final PenStyle getMajorGridLineStyle() {
        return majorGridLineStyleProperty.getValue();
    }

    public final void setMajorGridLineStyle(final PenStyle value) {
        majorGridLineStyleProperty.setStrongValue(value);
    }

    public final PenStyle getMinorGridLineStyle() {
        return minorGridLineStyleProperty.getValue();
    }

    public final void setMinorGridLineStyle(final PenStyle value) {
        minorGridLineStyleProperty.setStrongValue(value);
    }

    public final PenStyle getMajorTickLineStyle() {
        return majorTickLineStyleProperty.getValue();
    }

    public final void setMajorTickLineStyle(final PenStyle value) {
        majorTickLineStyleProperty.setStrongValue(value);
    }

    public final PenStyle getMinorTickLineStyle() {
        return minorTickLineStyleProperty.getValue();
    }

    public final void setMinorTickLineStyle(final PenStyle value) {
        minorTickLineStyleProperty.setStrongValue(value);
    }

    public final BrushStyle getAxisBandsStyle() {
        return axisBandsStyleProperty.getValue();
    }

    public final void setAxisBandsStyle(final BrushStyle value) {
        axisBandsStyleProperty.setStrongValue(value);
    }

    public final FontStyle getTickLabelStyle() {
        return tickLabelStyleProperty.getValue();
    }

    public final void setTickLabelStyle(final FontStyle tickLabelStyle) {
        tickLabelStyleProperty.setStrongValue(tickLabelStyle);
    }

    public final FontStyle getTitleStyle() {
        return titleStyleProperty.getValue();
    }

    public final void setTitleStyle(final FontStyle titleStyle) {
        titleStyleProperty.setStrongValue(titleStyle);
    }

    public final float getMinorTickLineLength() {
        return minorTickLineLengthProperty.getValue();
    }

    public final void setMinorTickLineLength(final float minorTickLineLength) {
        minorTickLineLengthProperty.setStrongValue(minorTickLineLength);
    }

    public final float getMajorTickLineLength() {
        return majorTickLineLengthProperty.getValue();
    }

    public final void setMajorTickLineLength(final float majorTickLineLength) {
        majorTickLineLengthProperty.setStrongValue(majorTickLineLength);
    }

    public final boolean getFlipCoordinates() {
        return flipCoordinatesProperty.getValue();
    }

    public final void setFlipCoordinates(final boolean value) {
        flipCoordinatesProperty.setStrongValue(value);
    }

    public final int getMinorsPerMajor() {
        return minorsPerMajorProperty.getValue();
    }

    public final void setMinorsPerMajor(final int value) {
        minorsPerMajorProperty.setStrongValue(value);
    }

    /**
     * A single listener is held; passing null clears it.
     */
    public void setDataRangeChangeListener(final DataRangeChangeListener dataRangeChangeListener) {
        this.dataRangeChangeListener = dataRangeChangeListener;
    }

    public void setVisibleRangeChangeListener(final VisibleRangeChangeListener visibleRangeChangeListener) {
        this.visibleRangeChangeListener = visibleRangeChangeListener;
    }

    public void onDataRangeChanged() {
        if (dataRangeChangeListener != null)
            dataRangeChangeListener.onDataRangeChanged(this);
    }

    /**
     * The calculator is rebuilt and the element invalidated before the listener runs, so the
     * listener sees the axis already updated for the new range.
     */
    public void onVisibleRangeChanged(final IRange oldRange, final IRange newRange, boolean isAnimating) {
        recreateCalculator();
        invalidateElement(true);
        if (visibleRangeChangeListener != null) {
            visibleRangeChangeListener.onVisibleRangeChanged(this, oldRange, newRange, isAnimating);
        }
    }

    /**
     * Subclasses can override this to repair an invalid or out-of-constraint range in place; left
     * empty, rejected changes are restored by visibleRangeObserver.
     */
    public void coerceVisibleRange(final IRange<T> visibleRange) {
    }

    /**
     * Major grid lines and major ticks both take the theme's major grid line style, and minor ones
     * the minor style; every theme value is stored through setWeakValue rather than
     * setStrongValue.
     */
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        PenStyle newStyle = themeProvider.getMajorGridLinesStyle();
        majorGridLineStyleProperty.setWeakValue(newStyle);
        majorTickLineStyleProperty.setWeakValue(newStyle);

        newStyle = themeProvider.getMinorGridLinesStyle();
        minorGridLineStyleProperty.setWeakValue(newStyle);
        minorTickLineStyleProperty.setWeakValue(newStyle);

        axisBandsStyleProperty.setWeakValue(themeProvider.getAxisBandsStyle());
        tickLabelStyleProperty.setWeakValue(themeProvider.getTickTextStyle());
        titleStyleProperty.setWeakValue(themeProvider.getAxisTitleTextStyle());

        minorTickLineLengthProperty.setWeakValue(themeProvider.getMinorTickLineLength());
        majorTickLineLengthProperty.setWeakValue(themeProvider.getMajorTickLineLength());
    }

    /**
     * Does nothing unless the axis is attached and the attachable is not, so providers set before
     * attachment wait for attachTo.
     */
    public static <T extends IAxisCore> void tryAttachTo(final T axisCore, final IAttachable attachable) {
        if (axisCore.isAttached() && !attachable.isAttached())
            attachable.attachTo(axisCore.getServices());
    }

    /**
     * Detaches only when both the axis and the attachable report attached.
     */
    public static <T extends IAxisCore> void tryDetachFrom(final T axisCore, final IAttachable attachable) {
        if (axisCore.isAttached() && attachable.isAttached())
            attachable.detach();
    }

    /**
     * The private constructor means only this class creates validators. validate copies
     * isLicenseValid() into the axis through setLicenseValid and ignores objects that are not
     * AxisCore instances.
     */
    public static final class LicenseValidator extends Credentials implements ILicenseProvider {

        private LicenseValidator() {
        }

        public void validate(Object licensed) {
            if(licensed instanceof AxisCore) {
                setLicenseValid((AxisCore)licensed, isLicenseValid());
            }
        }
    }
}
