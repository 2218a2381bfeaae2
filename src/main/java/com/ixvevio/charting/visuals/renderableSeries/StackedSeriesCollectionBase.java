/*
 * Groups stacked series so that a chart surface can treat the whole group as a single renderable
 * series. The collection is itself an observable list, and its observer attaches each added child
 * to the collection's own service container and copies the registered visibility and selection
 * listeners onto it. It reverses both steps for removed children. Render calls fan out to the
 * children in list order: updateRenderPassData updates each child and then lets the subclass
 * recompute stacked values, update runs each child and then internalUpdate, and onDraw draws each
 * child. Members such as getDataSeries, setOpacity and getPointMarker throw
 * UnsupportedOperationException.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.MultiReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the child series type. Because the collection both holds its children and implements
 * IRenderableSeries, a collection can itself be a child of another collection, which hitTest and
 * verticalSliceHitTest account for.
 */
public abstract class StackedSeriesCollectionBase<T extends IStackedRenderableSeries> extends ObservableCollection<T> implements IIxveVioSurfaceProvider, IRenderableSeries
{
    public static final String OPERATION_NOT_SUPPORTED_MESSAGE = "This operation is not supported in StackedSeriesCollectionBase and inheritors";
    public static final String TAG = "StackedSeriesCollection";
    /**
     * Passed as the change callback to every SmartProperty below, with this collection as its
     * target.
     */
    public final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this);
    /**
     * Combines the data-series locks of the children: the ProjectionCollection maps each child to
     * its getDataSeriesLock(), and getDataSeriesLock returns this combined lock so callers lock
     * the group through one object.
     */
    private final MultiReadWriteLock dataSeriesLocks = new MultiReadWriteLock(
            new ProjectionCollection<>(this, new Func1<T, IReadWriteLock>()
            {
                @Override
                public IReadWriteLock func(T rs)
                {
                    return rs.getDataSeriesLock();
                }
            }));
    /**
     * Same projection as above, but over each child's render-pass-data lock; returned by
     * getRenderPassDataLock.
     */
    private final MultiReadWriteLock renderPassDataLocks = new MultiReadWriteLock(
            new ProjectionCollection<>(this, new Func1<T, IReadWriteLock>()
            {
                @Override
                public IReadWriteLock func(T rs)
                {
                    return rs.getRenderPassDataLock();
                }
            }));
    /**
     * Container handed to the children when they attach. The constructor registers this collection
     * in it as the IRenderableSeries service, so a child that resolves IRenderableSeries from its
     * container gets the collection.
     */
    private final AttachableServiceContainer services = new AttachableServiceContainer();
    /**
     * Listeners registered on the collection. Each one is mirrored onto every current child and
     * onto children added later. Access is guarded by synchronizing on the list itself.
     */
    private final ArrayList<RenderableSeriesChangeListener> visibilityListeners = new ArrayList<>();
    private final ArrayList<RenderableSeriesChangeListener> selectedListeners = new ArrayList<>();
    public final SmartProperty<ResamplingMode> resamplingModeProperty = new SmartProperty<>(invalidateElementCallback, ResamplingMode.Auto);
    public final SmartProperty<String> xAxisIdProperty = new SmartProperty<>(invalidateElementCallback, "DefaultAxisId");
    public final SmartProperty<String> yAxisIdProperty = new SmartProperty<>(invalidateElementCallback, "DefaultAxisId");
    public final SmartPropertyBoolean isVisibleProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    public final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(invalidateElementCallback, false);
    /**
     * Axes from the last updateRenderPassData call. They stay null until the first render pass,
     * and subclasses such as the column collection read them in internalUpdate.
     */
    private IAxis xAxis;
    private IAxis yAxis;
    /**
     * Taken from the container passed to attachTo and cleared by detach. While it is null,
     * invalidateElement does nothing and getContext returns null.
     */
    private IIxveVioSurface parentSurface;
    private ISeriesInfoProvider seriesInfoProvider;
    private boolean licenseValid;

    public StackedSeriesCollectionBase(ISeriesInfoProvider seriesInfoProvider)
    {
        // Registered before any child can be attached, so every child attached to this container
        // can resolve the collection.
        services.registerService(IRenderableSeries.class, this);
        // Goes through the setter so the provider gets bound to this collection.
        setSeriesInfoProvider(seriesInfoProvider);
        // Keeps children in step with list changes: it detaches removed series and attaches added
        // ones, moving the collection's listeners with them.
        addObserver(new ICollectionObserver<T>()
        {
            @Override
            public void onCollectionChanged(ObservableCollection<T> sender, CollectionChangedEventArgs<T> args) throws Exception
            {
                List<T> itemsRemoved = args.getOldItems();
                List<T> itemsAdded = args.getNewItems();

                // Without a parent surface the change is not processed here. Children that are
                // present when attachTo is called later are attached there instead.
                ISuspendable parentSurface = getParentSurface();

                if(parentSurface == null)
                    return;

                //noinspection unused
                try (AutoCloseable suspender = parentSurface.suspendUpdates()){
                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0, itemsRemovedSize = itemsRemoved.size(); i < itemsRemovedSize; i++)
                    {
                        IRenderableSeries renderableSeries = itemsRemoved.get(i);

                        synchronized (visibilityListeners)
                        {
                            for (int listenerIndex = 0, listenerCount = visibilityListeners.size(); listenerIndex < listenerCount; listenerIndex++)
                            {
                                // Removed children first lose the collection's listeners and are
                                // then detached, which reverses the order used for added children.
                                renderableSeries.removeIsVisibleChangeListener(visibilityListeners.get(listenerIndex));
                            }
                        }

                        synchronized (selectedListeners)
                        {
                            for (int listenerIndex = 0, listenerCount = selectedListeners.size(); listenerIndex < listenerCount; listenerIndex++)
                            {
                                renderableSeries.removeIsSelectedChangeListener(selectedListeners.get(listenerIndex));
                            }
                        }

                        renderableSeries.detach();
                    }

                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0, size = itemsAdded.size(); i < size; i++)
                    {
                        IRenderableSeries renderableSeries = itemsAdded.get(i);

                        // The child is attached to the collection's container, not the surface's,
                        // so it sees this collection as its renderable series.
                        renderableSeries.attachTo(services);

                        synchronized (visibilityListeners)
                        {
                            for (int listenerIndex = 0, listenerCount = visibilityListeners.size(); listenerIndex < listenerCount; listenerIndex++)
                            {
                                renderableSeries.addIsVisibleChangeListener(visibilityListeners.get(listenerIndex));
                            }
                        }

                        synchronized (selectedListeners)
                        {
                            for (int listenerIndex = 0, listenerCount = selectedListeners.size(); listenerIndex < listenerCount; listenerIndex++)
                            {
                                renderableSeries.addIsSelectedChangeListener(selectedListeners.get(listenerIndex));
                            }
                        }
                    }
                    // A single redraw request covers the whole batch of additions and removals.
                    invalidateElement();
                }
            }
        });
        // The checker stores its isLicenseValid() result in licenseValid on this instance.
        new LicenseChecker().validate(this);
    }

    @Override
    public void invalidateElement()
    {
        // While this collection is suspended through suspendUpdates, the request is logged and
        // dropped. Otherwise it is forwarded to the parent surface, if one is attached.
        if(getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine(TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
        }
        else if(parentSurface != null)
        {
            parentSurface.invalidateElement();
        }
    }

    @Override
    public final void addIsSelectedChangeListener(RenderableSeriesChangeListener listener)
    {
        Guard.notNull(listener, "listener");

        synchronized (selectedListeners)
        {
            // A listener that is already present is ignored, so adding the same one twice does not
            // register it twice on the children.
            if (!selectedListeners.contains(listener))
            {
                selectedListeners.add(listener);

                // Pushes the new listener to every current child. The collection observer adds it
                // to children added later.
                for (int i = 0, size = size(); i < size; i++)
                {
                    get(i).addIsSelectedChangeListener(listener);
                }
            }
        }
    }

    @Override
    public final void addIsVisibleChangeListener(RenderableSeriesChangeListener listener)
    {
        Guard.notNull(listener, "listener");

        synchronized (visibilityListeners)
        {
            if (!visibilityListeners.contains(listener))
            {
                visibilityListeners.add(listener);

                for (int i = 0, size = size(); i < size; i++)
                {
                    get(i).addIsVisibleChangeListener(listener);
                }
            }
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        // The own container is attached to the outer one before any child attaches to it, and the
        // parent surface is read from the outer container.
        this.services.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface.class);

        for (int i = 0, size = size(); i < size; i++)
        {
            get(i).attachTo(this.services);
        }

        // The series info provider is bound last, after the children are attached.
        SeriesInfoProviderBinder.bind(this, seriesInfoProvider);
    }

    @Override
    public void decrementSuspend()
    {
    }

    @Override
    public void detach()
    {
        // Teardown runs in the reverse order of attachTo: unbind the info provider, detach the
        // children, then drop the surface and detach the container.
        SeriesInfoProviderBinder.unbind(this, seriesInfoProvider);

        for (int i = 0, size = size(); i < size; i++)
        {
            get(i).detach();
        }

        parentSurface = null;
        services.detach();
    }

    @Override
    public final Context getContext()
    {
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final ISeriesRenderPassData getCurrentRenderPassData()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IDataSeries getDataSeries()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final IReadWriteLock getDataSeriesLock()
    {
        // Returns the combined lock over the children's data-series locks, not a lock owned by the
        // collection.
        return dataSeriesLocks;
    }

    @Override
    public boolean getIsSelected()
    {
        return isSelectedProperty.getValue();
    }

    @Override
    public final boolean getIsSuspended()
    {
        // Suspension state is tracked by UpdateSuspender for this instance and is entered through
        // suspendUpdates.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public boolean getIsVisible()
    {
        return isVisibleProperty.getValue();
    }

    @Override
    public float getOpacity()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IPaletteProvider getPaletteProvider()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final IIxveVioSurface getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public IPointMarker getPointMarker()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final IReadWriteLock getRenderPassDataLock()
    {
        return renderPassDataLocks;
    }

    @Override
    public final IRenderPassDataTransformation getRenderPassDataTransformation()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public ResamplingMode getResamplingMode()
    {
        return resamplingModeProperty.getValue();
    }

    @Override
    public ISeriesStyle getSelectedSeriesStyle()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public int getSeriesColor()
    {
        // An empty collection reports white. Otherwise the first child's color stands for the
        // whole group.
        return size() > 0 ? get(0).getSeriesColor() : Color.WHITE;
    }

    @Override
    public ISeriesInfoProvider getSeriesInfoProvider()
    {
        return seriesInfoProvider;
    }

    @Override
    public final IServiceContainer getServices()
    {
        return services;
    }

    @Override
    public PenStyle getStrokeStyle()
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IAxis getXAxis()
    {
        return xAxis;
    }

    @Override
    public String getXAxisId()
    {
        return xAxisIdProperty.getValue();
    }

    @Override
    public IAxis getYAxis()
    {
        return yAxis;
    }

    @Override
    public String getYAxisId()
    {
        return yAxisIdProperty.getValue();
    }

    @Override
    public boolean hasDataSeries()
    {
        // Starts at true and ANDs each child's result. An empty collection therefore reports true,
        // and a single child without data makes the result false.
        boolean result = true;

        for (int i = 0, size = size(); i < size; i++)
        {
            result &= get(i).hasDataSeries();
        }

        return result;
    }

    @Override
    public void hitTest(HitTestInfo outHitTestInfo, float xCoord, float yCoord)
    {
        // Uses a default hit radius of 10.
        hitTest(outHitTestInfo, xCoord, yCoord, 10);
    }

    @Override
    public void hitTest(HitTestInfo outHitTestInfo, float xCoord, float yCoord, float hitTestRadius)
    {
        // Children are tested in list order and the first hit wins. Children after it are not
        // tested.
        for (int i = 0, size = size(); i < size; i++)
        {
            IStackedRenderableSeries renderableSeries = get(i);

            renderableSeries.hitTest(outHitTestInfo, xCoord, yCoord, hitTestRadius);

            if (outHitTestInfo.isHit)
            {
                // When the hit child is itself a collection, its own hitTest has already set
                // hitRenderableSeries to the inner series, so that value is not overwritten with
                // the collection.
                if (!(renderableSeries instanceof StackedSeriesCollectionBase))
                {
                    outHitTestInfo.hitRenderableSeries = renderableSeries;
                }

                break;
            }
        }
    }

    /**
     * Called by update after every child has been updated, for work that spans the whole group.
     */
    public abstract void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState);

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }

    @Override
    public boolean isValidForDrawing()
    {
        // Drawing and updating both depend on visibility alone.
        return isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate()
    {
        return getIsVisible();
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        for (int i = 0, size = size(); i < size; i++)
        {
            IStackedRenderableSeries renderableSeries = get(i);

            renderableSeries.onDraw(renderContext, assetManager);
        }
    }

    @Override
    public void onRenderSurfaceChanged()
    {
        for (int i = 0, size = size(); i < size; i++)
        {
            IStackedRenderableSeries renderableSeries = get(i);

            renderableSeries.onRenderSurfaceChanged();
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener)
    {
        // There is no null check here. Removing a listener that is not in the list leaves the list
        // unchanged but still calls remove on every child.
        synchronized (selectedListeners)
        {
            selectedListeners.remove(listener);

            for (int i = 0, size = size(); i < size; i++)
            {
                get(i).removeIsSelectedChangeListener(listener);
            }
        }
    }

    @Override
    public final void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener)
    {
        synchronized (visibilityListeners)
        {
            visibilityListeners.remove(listener);

            for (int i = 0, size = size(); i < size; i++)
            {
                get(i).removeIsVisibleChangeListener(listener);
            }
        }
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender)
    {
        // Requests a redraw when a suspension of this collection ends.
        invalidateElement();
    }

    @Override
    public void setDataSeries(IDataSeries dataSeries)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setIsSelected(boolean isSelected)
    {
        isSelectedProperty.setStrongValue(isSelected);
    }

    @Override
    public void setIsVisible(boolean isVisible)
    {
        isVisibleProperty.setStrongValue(isVisible);
    }

    @Override
    public void setOpacity(float opacity)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setPaletteProvider(IPaletteProvider paletteProvider)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setPointMarker(IPointMarker marker)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final void setRenderPassDataTransformation(IRenderPassDataTransformation transformation)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setResamplingMode(ResamplingMode resamplingMode)
    {
        // The mode is stored on the collection and copied to every current child.
        resamplingModeProperty.setStrongValue(resamplingMode);

        for (int i = 0, size = size(); i < size; i++)
        {
            get(i).setResamplingMode(resamplingMode);
        }
    }

    @Override
    public void setSelectedSeriesStyle(ISeriesStyle style)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setSeriesInfoProvider(ISeriesInfoProvider value)
    {
        // The same provider instance means nothing is rebound and no redraw is requested.
        if(this.seriesInfoProvider == value)
            return;

        // The old provider is unbound before the new one is bound, and a redraw is requested
        // afterwards.
        SeriesInfoProviderBinder.unbind(this, this.seriesInfoProvider);

        this.seriesInfoProvider = value;

        SeriesInfoProviderBinder.bind(this, this.seriesInfoProvider);

        invalidateElement();
    }

    @Override
    public void setStrokeStyle(PenStyle strokeStyle)
    {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setXAxisId(String axisId)
    {
        xAxisIdProperty.setStrongValue(axisId);
    }

    @Override
    public void setYAxisId(String axisId)
    {
        yAxisIdProperty.setStrongValue(axisId);
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        // Each call creates a new suspender for this instance, and getIsSuspended reads the
        // resulting state through UpdateSuspender.
        return new UpdateSuspender(this);
    }

    @Override
    public void update(IAssetManager2D assetManager, RenderPassState renderPassState)
    {
        // Children update first so that internalUpdate sees their updated state.
        for (int i = 0, size = size(); i < size; i++)
        {
            IStackedRenderableSeries renderableSeries = get(i);

            renderableSeries.update(assetManager, renderPassState);
        }

        internalUpdate(assetManager, renderPassState);
    }

    @Override
    public void updateRenderPassData(final IAxis xAxis, final IAxis yAxis, RenderPassState renderPassState)
    {
        // Becomes true if any child reports that its stacked values need recomputing for the
        // current coordinate calculators and viewport size.
        boolean requiredUpdateStackedDataValues = false;
        // Becomes true if at least one child holds valid render pass data after its own update.
        boolean hasValidDataSeriesesAfterUpdate = false;

        for (int i = 0; i < size(); i++)
        {
            IStackedRenderableSeries renderableSeries = get(i);

            // The requirement is queried before the child's own updateRenderPassData call.
            requiredUpdateStackedDataValues |= renderableSeries.isUpdateOfStackedRenderPassDataRequired(xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator(),
                    renderPassState.getViewportSize());

            renderableSeries.updateRenderPassData(xAxis, yAxis, renderPassState);

            hasValidDataSeriesesAfterUpdate |= renderableSeries.hasValidRenderPassData();
        }

        // Stacked values are recomputed at most once per pass, and only when both flags are set.
        // For example, with children A and B, where only A needs recomputing and only B ends with
        // valid data, the recompute still runs. If no child ends with valid data, it is skipped.
        if (requiredUpdateStackedDataValues && hasValidDataSeriesesAfterUpdate)
            updateStackedRenderPassDataValues(xAxis, yAxis);

        // The axes are stored after the pass, so getXAxis and getYAxis return the axes of the
        // latest pass.
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public abstract void updateStackedRenderPassDataValues(final IAxis xAxis, final IAxis yAxis);

    @Override
    public void verticalSliceHitTest(HitTestInfo outHitTestInfo, float xCoord, float yCoord)
    {
        for (int i = 0, size = size(); i < size; i++)
        {
            IStackedRenderableSeries renderableSeries = get(i);

            // Follows the same first-hit rule as hitTest, including leaving hitRenderableSeries
            // alone for a nested collection.
            renderableSeries.verticalSliceHitTest(outHitTestInfo, xCoord, yCoord);

            if (outHitTestInfo.isHit)
            {
                if (!(renderableSeries instanceof StackedSeriesCollectionBase))
                {
                    outHitTestInfo.hitRenderableSeries = renderableSeries;
                }

                break;
            }
        }
    }

    /**
     * License check run from the collection's constructor. The private constructor means only
     * StackedSeriesCollectionBase can create it.
     */
    public static final class LicenseChecker extends Credentials implements ILicenseProvider
    {
        private LicenseChecker()
        {
        }

        @Override
        public void validate(Object instance)
        {
            // Objects other than a stacked series collection are ignored.
            if(instance instanceof StackedSeriesCollectionBase)
            {
                ((StackedSeriesCollectionBase<?>)instance).licenseValid = isLicenseValid();
            }
        }
    }
}
