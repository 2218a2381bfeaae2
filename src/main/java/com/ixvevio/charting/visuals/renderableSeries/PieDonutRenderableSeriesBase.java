/*
 * Base for pie and donut series: it holds the style properties, tracks the segments and which of
 * them are selected, and turns segment values into start and sweep angles stored in a shared
 * render-pass data object. Segment additions, removals and changes, scale changes and layout
 * passes set updateRequired. onDraw then rebuilds the render-pass data under its write lock only
 * when that flag is set, and hands the result to the subclass's internalDraw. updateLayoutPassData
 * must run before a rebuild so that center and outerRadius are current, and hitTest reads the same
 * data under the read lock. attachTo takes the parent surface from the service container and
 * attaches the animator, info provider and hit provider, and detach undoes this in reverse.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultPieChartSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.ISeriesAnimator;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.PieDonutSeriesSweepAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PieDonutRenderableSeriesBase implements IPieRenderableSeries {

    /**
     * The properties below share these two listeners: height, height sizing mode and selected
     * segment offset use the layout one, and the others use the element one unless they supply
     * their own.
     */
    public final InvalidateElementListener invalidateElementListener = new InvalidateElementListener(this);
    public final InvalidateLayoutListener invalidateLayoutListener = new InvalidateLayoutListener(this);

    /**
     * A visibility change first notifies the registered visibility listeners, then asks the
     * surface to redraw; series start visible.
     */
    public final SmartPropertyBoolean isVisibleProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            notifyIsVisibleChanged();
            invalidateElement();
        }
    }, true);

    /**
     * Starts false and is driven by segmentIsSelectedListener whenever a segment's selection
     * changes.
     */
    public final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            notifyIsSelectedChanged();
            invalidateElement();
        }
    }, false);

    public final SmartPropertyBoolean drawLabelsProperty = new SmartPropertyBoolean(invalidateElementListener, true);
    public final SmartPropertyFloat startAngleProperty = new SmartPropertyFloat(invalidateElementListener, 0.0f);
    public final SmartPropertyFloat heightProperty = new SmartPropertyFloat(invalidateLayoutListener, 1.0f);
    public final SmartPropertyFloat selectedSegmentOffsetProperty = new SmartPropertyFloat(invalidateLayoutListener, 10.0f);

    public final SmartProperty<SizingMode> heightSizingModeProperty =
            new SmartProperty<SizingMode>(invalidateLayoutListener, SizingMode.Relative);

    public final SmartPropertyFloat segmentSpacingProperty = new SmartPropertyFloat(invalidateElementListener, 5.0f);
    /**
     * Scale multiplies every sweep angle in internalUpdateRenderPassData, so unlike the plain
     * element properties its listener also sets updateRequired to force the angles to be
     * recomputed on the next draw.
     */
    public final SmartPropertyFloat scaleProperty = new SmartPropertyFloat(new SmartPropertyFloat.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(float oldValue, float newValue) {
            updateRequired = true;
            invalidateElement();
        }

    }, 1.0f);

    /**
     * Created without a default value.
     */
    public final SmartProperty<String> seriesNameProperty = new SmartProperty<String>(invalidateElementListener);

    /**
     * Each list is guarded by synchronizing on the list itself in add, remove and notify, so
     * registration on one thread cannot interleave with a notification loop on another.
     */
    private final ArrayList<PieRenderableSeriesChangeListener> isVisibleListeners = new ArrayList<PieRenderableSeriesChangeListener>();
    private final ArrayList<PieRenderableSeriesChangeListener> isSelectedListeners = new ArrayList<PieRenderableSeriesChangeListener>();

    private PieSegmentCollection segmentsCollection;
    /**
     * Holds the segments whose isSelected is true, kept in step by attachSegment, detachSegment
     * and segmentIsSelectedListener; its observer forwards every change to the surface's chart
     * modifiers.
     */
    private final PieSegmentCollection selectedSegments = new PieSegmentCollection();
    /**
     * The series registers itself here as IPieRenderableSeries, and attached members such as the
     * animator receive this container.
     */
    private final AttachableServiceContainer services = new AttachableServiceContainer();
    private IPieSeriesInfoProvider seriesInfoProvider;
    private ISeriesAnimator seriesAnimator;
    private final IPieChartHitProvider hitProvider;

    /**
     * Shared between onDraw, which rebuilds it under the write lock, and hitTest, which reads it
     * under the read lock.
     */
    private final IPieDonutRenderPassData renderPassData;
    /**
     * Set in attachTo and cleared in detach; every method that forwards to it checks for null
     * first.
     */
    private ISciPieChartSurface parentSurface;

    public static final int DEGREE_IN_CIRCLE = 360;

    /**
     * Written by updateLayoutPassData and copied into the render-pass data on each rebuild.
     */
    public final PointF center = new PointF();
    public float outerRadius;

    /**
     * Dirty flag set by every change that alters angles, layout or segments, and cleared only
     * after a successful rebuild; volatile so a write on one thread is seen by the drawing thread.
     */
    private volatile boolean updateRequired;
    /**
     * Written only by LicenseValidator; while false, onDraw still rebuilds the data but skips
     * internalDraw.
     */
    private boolean licenseValid;

    private final ICollectionObserver<IPieSegment> segmentsObserver = new ICollectionObserver<IPieSegment>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IPieSegment> observableCollection, CollectionChangedEventArgs<IPieSegment> args) {

            // Removed items are detached before added ones are attached, so a segment that appears
            // in both lists ends with its listeners registered.
            final List<IPieSegment> oldItems = args.getOldItems();
            final List<IPieSegment> newItems = args.getNewItems();

            for (int i = 0, size = oldItems.size(); i < size; i++) {
                detachSegment(oldItems.get(i));
            }

            for (int i = 0, size = newItems.size(); i < size; i++) {
                attachSegment(newItems.get(i));
            }

            updateRequired = true;
            invalidateElement();
        }
    };

    private final PieSegmentChangeListener segmentIsSelectedListener = new PieSegmentChangeListener() {
        @Override
        public void onPieSegmentChanged(IPieSegment segment) {
            // The series counts as selected if any segment already tracked is still selected or
            // the changed one is; this runs before the membership update below. Deselecting the
            // only selected segment: the tracked segment now reports false, the changed segment
            // reports false, so the series becomes unselected.
            setIsSelected(ListUtil.any(selectedSegments, selectedPredicate) || segment.getIsSelected());

            // Membership follows the segment's new state; each add or remove fires
            // selectedSegmentsObserver.
            if (segment.getIsSelected()) {
                selectedSegments.add(segment);
            } else {
                selectedSegments.remove(segment);
            }

            updateRequired = true;
            invalidateElement();
        }
    };

    private final PieSegmentChangeListener segmentChangeListener = new PieSegmentChangeListener() {
        @Override
        public void onPieSegmentChanged(IPieSegment segment) {
            updateRequired = true;
            invalidateElement();
        }
    };

    /**
     * Used by ListUtil.any to test whether any tracked segment is still selected.
     */
    private final Predicate<IPieSegment> selectedPredicate = new Predicate<IPieSegment>() {
        @Override
        public boolean select(IPieSegment item) {
            return item.getIsSelected();
        }
    };

    private final ICollectionObserver<IPieSegment> selectedSegmentsObserver = new ICollectionObserver<IPieSegment>() {

        @Override
        public void onCollectionChanged(ObservableCollection<IPieSegment> observableCollection, CollectionChangedEventArgs<IPieSegment> args) {
            // parentSurface is null while unattached, and then the change is not forwarded.
            final ISciPieChartSurface parentSurface = PieDonutRenderableSeriesBase.this.parentSurface;
            if (parentSurface == null) {
                return;
            }
            final PieChartModifierCollection chartModifiers = parentSurface.getChartModifiers();
            // Modifiers are told only when there are some to tell.
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onSelectedSegmentsCollectionChanged(args);
            }
        }
    };

    /**
     * Not yet attached at this point, so the animator and info provider are only stored;
     * tryAttachTo does nothing for them until attachTo runs. setSegmentsCollection installs the
     * collection observer and sets updateRequired.
     */
    public PieDonutRenderableSeriesBase(IPieDonutRenderPassData renderPassData, IPieChartHitProvider pieChartHitProvider) {
        this.renderPassData = renderPassData;
        this.hitProvider = pieChartHitProvider;
        services.registerService(IPieRenderableSeries.class, this);
        setSegmentsCollection(new PieSegmentCollection());
        setSeriesInfoProvider(new DefaultPieChartSeriesInfoProvider());
        setSeriesAnimator(new PieDonutSeriesSweepAnimator());
        selectedSegments.addObserver(selectedSegmentsObserver);

        // licenseValid is set here and set again on each attachTo.
        new LicenseValidator().validate(this);
    }

    /**
     * Removes both listeners and drops the segment from the selection, which notifies the chart
     * modifiers through selectedSegmentsObserver.
     */
    private void detachSegment(IPieSegment segment) {
        segment.removeIsSelectedChangeListener(segmentIsSelectedListener);
        segment.removeChangeListener(segmentChangeListener);
        if (selectedSegments.contains(segment)) {
            selectedSegments.remove(segment);
        }
    }

    private void notifyIsVisibleChanged() {
        synchronized (isVisibleListeners) {
            notifyListeners(isVisibleListeners, this);
        }
    }

    private void notifyIsSelectedChanged() {
        synchronized (isSelectedListeners) {
            notifyListeners(isSelectedListeners, this);
        }
    }

    /**
     * Removing each listener before adding it keeps it registered once even if the same segment is
     * attached twice; an already selected segment joins the selection without a duplicate entry.
     */
    private void attachSegment(IPieSegment segment) {
        segment.removeIsSelectedChangeListener(segmentIsSelectedListener);
        segment.addIsSelectedChangeListener(segmentIsSelectedListener);
        segment.removeChangeListener(segmentChangeListener);
        segment.addChangeListener(segmentChangeListener);
        if (segment.getIsSelected() && !selectedSegments.contains(segment)) {
            selectedSegments.add(segment);
        }
    }

    /**
     * Walks the list by index; both callers hold the list's lock for the whole loop.
     */
    private static void notifyListeners(final ArrayList<PieRenderableSeriesChangeListener> listeners, final IPieRenderableSeries pieRenderableSeries) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            final PieRenderableSeriesChangeListener listener = listeners.get(i);
            listener.onRenderableSeriesChanged(pieRenderableSeries);
        }
    }

    @Override
    public final void addIsSelectedChangeListener(PieRenderableSeriesChangeListener listener) {
        // Null listeners are rejected; adding one already present does nothing.
        Guard.notNull(listener, "listener");

        synchronized (isSelectedListeners) {
            if (!isSelectedListeners.contains(listener)) {
                isSelectedListeners.add(listener);
            }
        }
    }

    @Override
    public final void addIsVisibleChangeListener(PieRenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        // Same de-duplication as for the selection listeners.
        synchronized (isVisibleListeners) {
            if (!isVisibleListeners.contains(listener)) {
                isVisibleListeners.add(listener);
            }
        }
    }

    @Override
    public void animate(long duration) {
        animate(duration, new LinearInterpolator());
    }

    @Override
    public void animate(long duration, TimeInterpolator interpolator) {
        // Any running animation is cancelled first so that only one animation drives the series at
        // a time.
        seriesAnimator.cancelAnimation();
        seriesAnimator.animate(duration, interpolator);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Themes are applied per segment; the series has no theme state of its own.
        for (int i = 0, size = segmentsCollection.size(); i < size; i++) {
            segmentsCollection.get(i).applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // Order matters: services must be attached before parentSurface is read from them, theme
        // lookup dereferences parentSurface, and tryAttachTo only acts once this series reports
        // itself attached.
        new LicenseValidator().validate(this);
        this.services.attachTo(services);
        parentSurface = services.getService(ISciPieChartSurface.class);

        IThemeProvider provider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (provider != null) {
            applyThemeProvider(provider);
        }
        tryAttachTo(this, seriesAnimator);
        tryAttachTo(this, seriesInfoProvider);
        tryAttachTo(this, hitProvider);

        // Drops any render-pass data built for a previous surface.
        disposeCachedData();
    }

    @Override
    public void detach() {
        // Members are detached in reverse attach order while the service container is still
        // attached, because tryDetachFrom does nothing once the series is detached.
        tryDetachFrom(this, hitProvider);
        tryDetachFrom(this, seriesInfoProvider);
        tryDetachFrom(this, seriesAnimator);
        parentSurface = null;
        services.detach();
        disposeCachedData();
    }

    public void disposeCachedData() {
        renderPassData.dispose();
    }

    @Override
    public final Context getContext() {
        // Returns null while unattached.
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final IPieDonutRenderPassData getCurrentRenderPassData() {
        return renderPassData;
    }

    @Override
    public final boolean getDrawLabels() {
        return drawLabelsProperty.getValue();
    }

    @Override
    public final float getHeight() {
        return heightProperty.getValue();
    }

    @Override
    public final SizingMode getHeightSizingMode() {
        return heightSizingModeProperty.getValue();
    }

    @Override
    public final boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final boolean getIsVisible() {
        return isVisibleProperty.getValue();
    }

    @Override
    public final ISciPieChartSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public final float getScale() {
        return scaleProperty.getValue();
    }

    @Override
    public final float getSegmentSpacing() {
        return segmentSpacingProperty.getValue();
    }

    @Override
    public final PieSegmentCollection getSegmentsCollection() {
        return segmentsCollection;
    }

    @Override
    public final float getSelectedSegmentOffset() {
        return selectedSegmentOffsetProperty.getValue();
    }

    @Override
    public final PieSegmentCollection getSelectedSegmentsCollection() {
        return selectedSegments;
    }

    public final ISeriesAnimator getSeriesAnimator() {
        return seriesAnimator;
    }

    @Override
    public final IPieSeriesInfoProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    @Override
    public final String getSeriesName() {
        return seriesNameProperty.getValue();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final float getStartAngle() {
        return startAngleProperty.getValue();
    }

    @Override
    public final boolean hasSegments() {
        // False both for a null collection and for an empty one.
        return segmentsCollection != null && segmentsCollection.size() > 0;
    }

    @Override
    public final void hitTest(PieHitTestInfo hitTestResult, float xCoord, float yCoord) {
        Guard.notNull(hitTestResult, "hitTestResult");

        // The result is cleared first so an empty series or invalid render data leaves no stale
        // hit behind.
        hitTestResult.clear();

        if (!hasSegments()) {
            return;
        }

        // The read lock keeps a concurrent rebuild in onDraw from changing the angles while the
        // hit provider reads them.
        final IReadWriteLock lock = renderPassData.getLock();
        lock.readLock();
        try {
            if (renderPassData.isValid()) {
                hitProvider.update(hitTestResult, xCoord, yCoord);
            }
        } finally {
            lock.readUnlock();
        }
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    public boolean isUpdateOfRenderPassDataRequired() {
        return updateRequired;
    }

    @Override
    public boolean isValidForDrawing() {
        // Requires built render data, at least one segment and visibility.
        return renderPassData.isValid() && isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate() {
        return hasSegments() && getIsVisible();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The data is rebuilt even when the series will not be drawn, so it is current for hit
        // testing.
        updateRenderPassData();

        if (isValidForDrawing() && isLicensed()) {
            internalDraw(canvas, renderPassData);
        }
    }

    /**
     * Rebuilds only when updateRequired is set: the data is cleared and the update is bracketed by
     * begin and end calls under the write lock. If the subclass update throws, the flag stays set
     * and the rebuild is retried on the next draw.
     */
    private void updateRenderPassData() {
        if (!isUpdateOfRenderPassDataRequired()) {
            return;
        }

        final IReadWriteLock lock = renderPassData.getLock();
        lock.writeLock();
        try {
            renderPassData.clear();
            renderPassData.onBeginDataUpdate();

            // With a null collection the data is left cleared.
            if (segmentsCollection != null) {
                internalUpdateRenderPassData(renderPassData);
            }

            renderPassData.onEndDataUpdate();
        } finally {
            lock.writeUnlock();
        }

        updateRequired = false;
    }

    public abstract void internalDraw(Canvas canvas, IPieDonutRenderPassData data);

    /**
     * Each segment's share of 360 degrees is its value times degreesPerValue, scaled by getScale.
     * Values 1, 1 and 2 sum to 4, so degreesPerValue is 90; with start angle 0 and scale 1 the
     * starts are 0, 90, 180 and the sweeps 90, 90, 180.
     */
    public void internalUpdateRenderPassData(IPieDonutRenderPassData data) {

        // Callers must pass a PieDonutRenderPassDataBase, or this cast fails.
        final PieDonutRenderPassDataBase renderPassData = ((PieDonutRenderPassDataBase) data);

        final ArrayList<IPieSegment> segments = getSegmentsCollection();

        double sum = 0;
        for (int i = 0; i < segments.size(); i++) {
            final IPieSegment segment = segments.get(i);
            sum += segment.getValue();
        }

        renderPassData.degreesPerValue = (float) (DEGREE_IN_CIRCLE / sum);
        renderPassData.startAngle = getStartAngle();
        renderPassData.center.set(center);
        renderPassData.outerRadius = outerRadius;
        renderPassData.segmentSpacing = getSegmentSpacing();

        // Each start is the previous start plus the previous scaled sweep. With scale 0.5 the
        // example above gives sweeps 45, 45, 90 and starts 0, 45, 90, so the segments together
        // cover only half the circle.
        float startAngle = renderPassData.startAngle;
        for (int i = 0, size = segments.size(); i < size; i++) {
            final float currentAngle = (float) (segments.get(i).getValue() * renderPassData.degreesPerValue);
            float sweepAngle = currentAngle * getScale();
            renderPassData.segmentsStartAngles.add(startAngle);
            renderPassData.segmentsAngles.add(sweepAngle);
            startAngle += sweepAngle;
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(PieRenderableSeriesChangeListener listener) {
        synchronized (isSelectedListeners) {
            // Removing a listener that was never added does nothing.
            isSelectedListeners.remove(listener);
        }
    }

    @Override
    public final void removeIsVisibleChangeListener(PieRenderableSeriesChangeListener listener) {
        synchronized (isVisibleListeners) {
            isVisibleListeners.remove(listener);
        }
    }

    @Override
    public final void setDrawLabels(boolean drawLabels) {
        drawLabelsProperty.setStrongValue(drawLabels);
    }

    @Override
    public final void setHeight(float height) {
        heightProperty.setStrongValue(height);
    }

    @Override
    public final void setHeightSizingMode(SizingMode heightSizingMode) {
        heightSizingModeProperty.setStrongValue(heightSizingMode);
    }

    @Override
    public final void setIsSelected(boolean isSelected) {
        isSelectedProperty.setStrongValue(isSelected);
    }

    @Override
    public final void setIsVisible(boolean isVisible) {
        isVisibleProperty.setStrongValue(isVisible);
    }

    @Override
    public final void setScale(float scale) {
        scaleProperty.setStrongValue(scale);
    }

    @Override
    public final void setSegmentSpacing(float segmentSpacing) {
        segmentSpacingProperty.setStrongValue(segmentSpacing);
    }

    /**
     * Passing the current collection does nothing. Otherwise the old segments lose their listeners
     * and leave the selection, then the new ones are attached. Null is accepted and leaves
     * hasSegments false.
     */
    public final void setSegmentsCollection(PieSegmentCollection segmentsCollection) {

        if (this.segmentsCollection == segmentsCollection) {
            return;
        }

        if (this.segmentsCollection != null) {
            for (int i = 0, size = this.segmentsCollection.size(); i < size; i++) {
                detachSegment(this.segmentsCollection.get(i));
            }
            this.segmentsCollection.removeObserver(segmentsObserver);
        }

        this.segmentsCollection = segmentsCollection;
        this.updateRequired = true;

        if (this.segmentsCollection != null) {
            this.segmentsCollection.addObserver(segmentsObserver);
            for (int i = 0, size = this.segmentsCollection.size(); i < size; i++) {
                attachSegment(this.segmentsCollection.get(i));
            }
        }

        invalidateElement();
    }

    @Override
    public final void setSelectedSegmentOffset(float selectedSegmentOffset) {
        selectedSegmentOffsetProperty.setStrongValue(selectedSegmentOffset);
    }

    public final void setSeriesAnimator(ISeriesAnimator seriesAnimator) {
        // Unlike the info provider, the animator may not be null.
        Guard.notNull(seriesAnimator, "SeriesAnimator should not be null.");

        if (this.seriesAnimator == seriesAnimator) {
            return;
        }
        // The old animator is detached before the new one is attached, and only while the series
        // itself is attached.
        tryDetachFrom(this, this.seriesAnimator);
        this.seriesAnimator = seriesAnimator;
        tryAttachTo(this, seriesAnimator);

        invalidateElement();
    }

    @Override
    public final void setSeriesInfoProvider(IPieSeriesInfoProvider seriesInfoProvider) {
        // Null is accepted; tryAttachTo and tryDetachFrom skip it.
        if (this.seriesInfoProvider == seriesInfoProvider) {
            return;
        }
        tryDetachFrom(this, this.seriesInfoProvider);
        this.seriesInfoProvider = seriesInfoProvider;
        tryAttachTo(this, seriesInfoProvider);

        invalidateElement();
    }

    @Override
    public final void setSeriesName(String seriesName) {
        seriesNameProperty.setStrongValue(seriesName);
    }

    @Override
    public final void setStartAngle(float startAngle) {
        startAngleProperty.setStrongValue(startAngle);
    }

    @Override
    public void invalidateElement() {
        // Redraw requests are dropped while the series is not attached.
        final IInvalidatableElement parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    @Override
    public void invalidateLayout() {
        // Layout requests are also dropped while unattached.
        final ISciPieChartSurface parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateLayout();
        }
    }

    /**
     * Height is in pixels for absolute sizing or multiplied by pixelPerRelativeUnit for relative
     * sizing, then added to the layout state's outer radius.
     */
    @Override
    public void updateLayoutPassData(PieChartLayoutState renderPassData) {
        center.set(renderPassData.center);

        float height = getHeight();

        if (getHeightSizingMode() == SizingMode.Relative) {
            height *= renderPassData.pixelPerRelativeUnit;
        }

        // The shared layout state is also advanced, so a following series starts from this one's
        // outer edge. With an outer radius of 100, height 1 and 50 pixels per relative unit, this
        // series gets 150 and the next one builds on 150.
        outerRadius = renderPassData.outerRadius += height;
        // New center and radius require the angles and geometry to be rebuilt.
        updateRequired = true;
    }

    private boolean isLicensed() {
        return licenseValid;
    }

    /**
     * Acts only when the series is attached and the member is non-null and attached, so early or
     * repeated calls do nothing.
     */
    public static void tryDetachFrom(IPieRenderableSeries surface, IAttachable member) {
        if (surface.isAttached() && member != null && member.isAttached()) {
            member.detach();
        }
    }

    /**
     * Mirror of tryDetachFrom: the member is attached to the series' service container only if it
     * is not attached already.
     */
    public static void tryAttachTo(IPieRenderableSeries surface, IAttachable member) {
        if (surface.isAttached() && member != null && !member.isAttached()) {
            member.attachTo(surface.getServices());
        }
    }

    /**
     * The constructor is private, so only this class creates validators.
     */
    public static final class LicenseValidator extends Credentials implements ILicenseProvider {

        private LicenseValidator() {
        }

        @Override
        public void validate(Object instance) {
            if (instance instanceof PieDonutRenderableSeriesBase) {
                ((PieDonutRenderableSeriesBase) instance).licenseValid = isLicenseValid();
            }
        }
    }
}
