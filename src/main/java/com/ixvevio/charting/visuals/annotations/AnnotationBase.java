/*
 * Implements a chart annotation as an Android FrameLayout that keeps up to two data-space points
 * (x1, y1, x2, y2) in observable properties and turns them into pixel positions with the current
 * axis coordinate calculators. Layout, bounds checks, movement and adorner drawing are handed to a
 * placement strategy, which is built from the strategy manager's coordinate system. Property
 * changes call refresh(), which does work only when the view is on a window, attached to a service
 * container and not suspended. refresh() then rebuilds the shared annotationCoordinates and shows,
 * places or hides the view. attachTo must run before most operations because it sets
 * parentSurface, the placement strategy and the host surface, and detach clears them again. The
 * nested Cartesian strategy base reads the same annotationCoordinates to draw four corner grips
 * and to turn drags back into data values.
 */
package com.ixvevio.charting.visuals.annotations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;

/**
 * Serves as the annotation, its container and its interaction service; registerServices publishes
 * it under IAnnotation and IAnnotationInteractionService in its own service container.
 */
public abstract class AnnotationBase extends FrameLayout
        implements
                IIxveVioSurfaceProvider,
                IAnnotation,
                IAnnotationContainer,
                IAnnotationInteractionService {
    /**
     * Taken from the services passed to attachTo and set back to null in detach; resolveSurface,
     * getAdornerLayer and onTrySelectAnnotationContainer treat null as not attached.
     */
    private IIxveVioSurface parentSurface;
    /**
     * Cached axes. When a cache is null, getXAxis/getYAxis look the axis up by id on each call.
     * The id property listeners and the axis collection callbacks refill the caches, and
     * update(IAxis, IAxis) overwrites them.
     */
    private IAxis xAxis, yAxis;
    /**
     * refreshEnabled is true only between onAttachedToWindow and onDetachedFromWindow.
     * licenseValid is written by LicenseValidator at construction and again in every attachTo;
     * while it is false, resolveSurface returns null, so the annotation has no host surface.
     */
    private boolean refreshEnabled, licenseValid;
    /**
     * Built by initPlacementStrategy when a strategy manager is supplied, and null before attach
     * and after detach. Placement, movement, bounds checks and adorner drawing dereference it
     * directly, so they need an attached annotation.
     */
    private IAnnotationPlacementStrategy placementStrategy;
    private OnAnnotationDragListener dragListener;
    private OnAnnotationSelectionChangeListener selectionChangeListener;
    private OnAnnotationIsHiddenChangeListener isHiddenChangeListener;
    /**
     * Action chosen in onDragStarted and used by onDragDelta. onDragEnded always clears it, so a
     * delta arriving outside a drag returns false.
     */
    private IAnnotationAdornerAction adornerAction;

    /**
     * Gates moveAnnotation, moveBasePointTo and touch selection; changing it runs no side effect.
     */
    public final SmartPropertyBoolean isEditableProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final boolean oldValue, final boolean newValue) {

        }
    }, false);

    /**
     * Selecting adds this annotation to the adorner layer before any notification, and unselecting
     * removes it first, so hooks and listeners see the layer already updated. With no adorner
     * layer (not attached), only the notifications run.
     */
    public final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final boolean oldValue, final boolean newValue) {
            if (newValue) {
                attachCurrentAdorners();
                notifySelected();
            } else {
                detachCurrentAdorners();
                notifyUnselected();
            }
        }
    }, false);

    /**
     * While not attached, a change is only stored: no visibility work and no listener call.
     * attachTo later starts the view invisible, and update decides whether to show it.
     */
    public final SmartPropertyBoolean isHiddenProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final boolean oldValue, final boolean newValue) {
            if (isAttached()) {
                if (newValue) {
                    makeInvisible();
                } else {
                    final IAxisCore axisX = getXAxis();
                    final ICoordinateCalculator coordinateCalculatorX = axisX != null ? axisX.getCurrentCoordinateCalculator() : null;
                    final IAxisCore axisY = getYAxis();
                    final ICoordinateCalculator coordinateCalculatorY = axisY != null ? axisY.getCurrentCoordinateCalculator() : null;
                    final IAnnotationSurface surface = getSurface();
                    // Coordinates are recomputed before showing, so placement uses current pixel
                    // positions rather than those stored when the view was hidden. If a calculator
                    // or the surface is missing, placement falls back to whatever
                    // annotationCoordinates last held.
                    if (coordinateCalculatorX != null && coordinateCalculatorY != null && surface != null) {
                        updateAnnotationCoordinates(annotationCoordinates, surface, coordinateCalculatorX, coordinateCalculatorY);
                    }

                    // Visibility and placement are applied first; the refresh that follows can
                    // hide the view again if both points now lie beyond one edge of the surface.
                    makeVisible();
                    updateAnnotationPlacement();
                    refresh();
                }
                // Fires for both hide and show, after the visibility change has been posted.
                notifyHiddenChanged();
            }
        }
    }, false);

    /**
     * Resolves the new axis at once, which yields null when not attached or when the id is
     * unknown; in that case getXAxis falls back to a lookup by id later. The subclass hook runs
     * next, then refresh.
     */
    public final SmartProperty<String> xAxisIdProperty = new SmartProperty<String>(new SmartProperty.IPropertyChangeListener<String>() {
        @Override
        public void onPropertyChanged(final String oldValue, final String newValue) {
            xAxis = getXAxis(newValue);
            onXAxisIdChanged();
            refresh();
        }
    }, "DefaultAxisId");

    /**
     * Subclass hook, called after the xAxis cache is updated and before refresh.
     */
    public void onXAxisIdChanged() {
    }

    /**
     * Mirrors the X id property for the Y axis: resolve and cache, then the hook, then refresh.
     */
    public final SmartProperty<String> yAxisIdProperty = new SmartProperty<String>(new SmartProperty.IPropertyChangeListener<String>() {
        @Override
        public void onPropertyChanged(final String oldValue, final String newValue) {
            yAxis = getYAxis(newValue);
            onYAxisIdChanged();
            refresh();
        }
    }, "DefaultAxisId");

    public void onYAxisIdChanged() {
    }

    /**
     * One listener shared by the four coordinate properties, so changing any corner value triggers
     * refresh. Because it is declared raw, a single instance fits properties of any value type.
     */
    private final SmartProperty.IPropertyChangeListener refreshListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue) {
            refresh();
        }
    };

    /**
     * Null by default; toCoordinate maps a null value to a NaN pixel coordinate.
     */
    public final SmartProperty<Comparable> x1Property = new SmartProperty<Comparable>(refreshListener, null);

    public final SmartProperty<Comparable> y1Property = new SmartProperty<Comparable>(refreshListener, null);

    public final SmartProperty<Comparable> x2Property = new SmartProperty<Comparable>(refreshListener, null);

    public final SmartProperty<Comparable> y2Property = new SmartProperty<Comparable>(refreshListener, null);

    /**
     * While attached, moving to another surface removes the view from the old host container and
     * adds it to the new one. The old container is resolved with the current axes and license
     * state, so if it resolves to null, nothing is removed. While detached, the value is only
     * stored, and attachTo adds the view to whatever surface is set at that time.
     */
    public final SmartProperty<AnnotationSurfaceEnum> annotationSurfaceProperty = new SmartProperty<AnnotationSurfaceEnum>(new SmartProperty.IPropertyChangeListener<AnnotationSurfaceEnum>() {
        @Override
        public void onPropertyChanged(final AnnotationSurfaceEnum oldValue, final AnnotationSurfaceEnum newValue) {
            if (isAttached()) {
                final IViewContainer oldSurface = resolveSurface(oldValue);
                if (oldSurface != null) {
                    oldSurface.safeRemove(AnnotationBase.this);
                }

                final IViewContainer newSurface = resolveSurface(newValue);
                if (newSurface != null) {
                    newSurface.safeAdd(AnnotationBase.this);
                }

                refresh();
            }
        }
    }, AnnotationSurfaceEnum.AboveChart);

    /**
     * Returns null when detached or when licenseValid is false. AboveChart maps to the parent's
     * annotation surface, and XAxis/YAxis map to the modifier surface of the current axis, or null
     * if there is no axis. Any other constant throws, and a null enum makes the switch throw
     * NullPointerException.
     */
    private IAnnotationSurface resolveSurface(final AnnotationSurfaceEnum surfaceEnum) {
        if (parentSurface == null || !licenseValid) {
            return null;
        }
        switch (surfaceEnum) {
            case AboveChart:
                return parentSurface.getAnnotationSurface();
            case XAxis: {
                final IAxis axis = getXAxis();
                return axis != null ? axis.getAxisModifierSurface() : null;
            }
            case YAxis: {
                final IAxis axis = getYAxis();
                return axis != null ? axis.getAxisModifierSurface() : null;
            }
            default:
                throw new IllegalArgumentException(String.format("Cannot get an annotation surface for %s", surfaceEnum.name()));
        }
    }

    /**
     * Decides in toCoordinate/fromCoordinate whether values are data values (Absolute) or
     * fractions of the surface size, per axis or for both; a change only triggers refresh.
     */
    public final SmartProperty<AnnotationCoordinateMode> coordinateModeProperty = new SmartProperty<AnnotationCoordinateMode>(new SmartProperty.IPropertyChangeListener<AnnotationCoordinateMode>() {
        @Override
        public void onPropertyChanged(final AnnotationCoordinateMode oldValue, final AnnotationCoordinateMode newValue) {
            refresh();
        }
    }, AnnotationCoordinateMode.Absolute);

    /**
     * Drag and resize directions are only stored and exposed here; changing them runs nothing.
     */
    public final SmartProperty<Direction2D> dragDirectionsProperty = new SmartProperty<Direction2D>(new SmartProperty.IPropertyChangeListener<Direction2D>() {
        @Override
        public void onPropertyChanged(final Direction2D oldValue, final Direction2D newValue) {

        }
    }, Direction2D.XyDirection);

    public final SmartProperty<Direction2D> resizeDirectionsProperty = new SmartProperty<Direction2D>(new SmartProperty.IPropertyChangeListener<Direction2D>() {
        @Override
        public void onPropertyChanged(final Direction2D oldValue, final Direction2D newValue) {

        }
    }, Direction2D.XyDirection);

    /**
     * Created without a default; applyThemeProvider fills it from the theme during attachTo. When
     * the annotation is selected, a change repaints the adorner layer so the grips redraw with the
     * new grip.
     */
    public final SmartProperty<IResizingGrip> resizingGripProperty = new SmartProperty<IResizingGrip>(new SmartProperty.IPropertyChangeListener<IResizingGrip>() {
        @Override
        public void onPropertyChanged(final IResizingGrip oldValue, final IResizingGrip newValue) {
            if (isSelected()) {
                IView view = getAdornerLayer();
                if (view != null) {
                    view.postInvalidate();
                }
            }
        }
    });

    /**
     * Paints the selection path in drawSelectionOverlayInternal; a red
     * DefaultAnnotationSelectionDrawable is the default.
     */
    public final SmartProperty<IAnnotationSelectionDrawable> selectionDrawableProperty = new SmartProperty<IAnnotationSelectionDrawable>(new SmartProperty.IPropertyChangeListener<IAnnotationSelectionDrawable>() {
        @Override
        public void onPropertyChanged(final IAnnotationSelectionDrawable oldValue, final IAnnotationSelectionDrawable newValue) {

        }
    }, new DefaultAnnotationSelectionDrawable(Color.RED, 0.4f, 20.0f));

    /**
     * Writes into the same layoutParams instance installed by registerServices, then requests
     * layout so the parent reads the new zIndex on its next pass.
     */
    public final SmartPropertyInteger zIndexProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(int oldValue, int newValue) {
            layoutParams.zIndex = newValue;
            requestLayout();
        }
    }, 0);

    @Override
    public final boolean isHidden() {
        return isHiddenProperty.getValue();
    }

    @Override
    public final void setIsHidden(final boolean value) {
        // show() and hide() both go through here, so they fire the hidden listener the same way a
        // direct set does.
        isHiddenProperty.setStrongValue(value);
    }

    @Override
    public final void show() {
        setIsHidden(false);
    }

    @Override
    public final void hide() {
        setIsHidden(true);
    }

    /**
     * Created once per annotation and reused by every makeInvisible/makeVisible call; the change
     * is posted through Dispatcher.runOnUiThread, not applied inline.
     */
    private final Runnable invisibleRunnable = new Dispatcher.InvisibleRunnable(this);
    private final Runnable visibleRunnable = new Dispatcher.VisibleRunnable(this);

    @Override
    public void makeInvisible() {
        Dispatcher.runOnUiThread(invisibleRunnable);
    }

    @Override
    public void makeVisible() {
        Dispatcher.runOnUiThread(visibleRunnable);
    }

    /**
     * Reused by every invalidateElement call, in the same way as the visibility runnables.
     */
    public final Runnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    @Override
    public void invalidateElement() {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }

    /**
     * Holds the two services registered at construction. Its attached state is what isAttached,
     * refresh and the axis lookups test.
     */
    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    /**
     * Shared pixel-space state: update and updateAnnotationCoordinates write it, and the placement
     * strategy reads it for placement, bounds checks, hit-testing and adorner drawing. Points are
     * relative to the host surface, whose layout rect is copied into annotationsSurfaceBounds.
     */
    public final AnnotationCoordinates annotationCoordinates = new AnnotationCoordinates();

    /**
     * Every constructor calls registerServices after super, so services, layout params and license
     * state are set up for each inflation path.
     */
    public AnnotationBase(final Context context) {
        super(context);
        registerServices();
    }

    public AnnotationBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerServices();
    }

    public AnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerServices();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerServices();
    }

    /**
     * Instance initializers run after super() returns and before the rest of the constructor body,
     * so this is non-null by the time registerServices installs it.
     */
    private final CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Installing layoutParams as this view's own params means later writes by zIndex and by
     * placeAnnotation reach layout without another setLayoutParams call. Validating here means
     * licenseValid is already set before any surface can be resolved.
     */
    private void registerServices() {
        serviceContainer.registerService(IAnnotation.class, this);
        serviceContainer.registerService(IAnnotationInteractionService.class, this);
        setLayoutParams(layoutParams);

        new LicenseValidator().validate(this);
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }

    @Override
    public final boolean isEditable() {
        return isEditableProperty.getValue();
    }

    @Override
    public final boolean getIsEditable() {
        return isEditableProperty.getValue();
    }

    @Override
    public final void setIsEditable(final boolean value) {
        isEditableProperty.setStrongValue(value);
    }

    @Override
    public final boolean isSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setSelected(final boolean value) {
        isSelectedProperty.setStrongValue(value);
    }

    @Override
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        // Only the resizing grip is taken from the theme.
        resizingGripProperty.setWeakValue(themeProvider.getDefaultAnnotationGrip());
    }

    /**
     * Order matters here. The license is revalidated before anything is resolved, and the services
     * must be attached before the strategy manager and surface are read. parentSurface is used
     * without a null check, so the container must supply an IIxveVioSurface.
     */
    @Override
    public void attachTo(final IServiceContainer services) {
        // Revalidating before anything else means a surface resolved later in this method sees the
        // current license state.
        new LicenseValidator().validate(this);
        serviceContainer.attachTo(services);

        // parentSurface comes from the outer services argument, while the strategy manager is read
        // from this annotation's own container once it is attached.
        parentSurface = services.getService(IIxveVioSurface.class);
        onStrategyManagerChanged(serviceContainer.getService(IStrategyManager.class));
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());

        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        IViewContainer container = getSurface();
        if (container != null) {
            // The view is added already invisible, so it appears only once update() has found it
            // in bounds and placed it.
            makeInvisible();
            container.safeAdd(this);
        }

        // Selection set before attach had no adorner layer to reach, so the adorners are added
        // here.
        if (isSelected()) {
            attachCurrentAdorners();
        }
    }

    /**
     * Intentionally empty; refresh() decides suspension through UpdateSuspender.getIsSuspended
     * instead.
     */
    @Override
    public void decrementSuspend() {

    }

    @Override
    public void detach() {
        // Adorners and the view are removed while parentSurface is still set, because
        // getAdornerLayer and getSurface resolve through it; after it is nulled, neither could be
        // found.
        if (isSelected()) {
            detachCurrentAdorners();
        }

        final IViewContainer container = getSurface();
        if (container != null) {
            container.safeRemove(this);
        }

        onStrategyManagerChanged(null);
        parentSurface = null;
        serviceContainer.detach();
    }

    @Override
    public void onStrategyManagerChanged(final IStrategyManager strategyManager) {
        // A null manager leaves the strategy null, which detach relies on to drop it.
        placementStrategy = strategyManager != null ? initPlacementStrategy(strategyManager.getCurrentCoordinateSystem()) : null;
    }

    /**
     * Subclasses return the strategy that matches the coordinate system; it may read the
     * annotation's shared coordinates and layout params.
     */
    public abstract IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem coordinateSystem);

    @Override
    public void resumeUpdates(final IUpdateSuspender suspender) {
        // refresh() still checks getIsSuspended, so if suspension is still reported, this call
        // logs and does nothing.
        refresh();
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        // While getIsSuspended reports true, refresh() returns early, so the several property sets
        // inside moveAnnotation and moveBasePointTo do not each recompute placement.
        return new UpdateSuspender(this);
    }

    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public void onAnnotationSelected() {

    }

    @Override
    public void onAnnotationUnselected() {

    }

    /**
     * The subclass hook runs before the external listener.
     */
    private void notifySelected() {
        onAnnotationSelected();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelected(this);
        }
    }

    private void notifyUnselected() {
        onAnnotationUnselected();
        if (selectionChangeListener != null) {
            selectionChangeListener.onUnselected(this);
        }
    }

    private void notifyHiddenChanged() {
        if (isHiddenChangeListener != null) {
            isHiddenChangeListener.onIsHiddenChanged(this);
        }
    }

    @Override
    public final void refresh() {
        // Checked before the other gates, so a suspended annotation skips even when attached and
        // on a window.
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine("Annotation", "IsSuspended=true. Ignoring refresh() call");
            return;
        }

        // Needs both window attachment and service attachment; tryUpdate then does nothing if
        // either axis or its calculator is missing.
        if (refreshEnabled && serviceContainer.isAttached()) {
            IAxisCore axisX = getXAxis();
            IAxisCore axisY = getYAxis();

            final ICoordinateCalculator coordinateCalculatorX = axisX != null ? axisX.getCurrentCoordinateCalculator() : null;
            final ICoordinateCalculator coordinateCalculatorY = axisY != null ? axisY.getCurrentCoordinateCalculator() : null;
            tryUpdate(coordinateCalculatorX, coordinateCalculatorY);
        }
    }

    /**
     * Valid range is [0, limit). For example, with limit 500, the values 0 and 499.9 pass while
     * 500 and -0.1 fail; NaN fails both comparisons and is therefore invalid.
     */
    public boolean isCoordinateValid(float coordinate, int limit) {
        return coordinate >= 0 && coordinate < limit;
    }

    /**
     * Picks surface width or height from the calculator's orientation rather than from the X/Y
     * role, so an X axis drawn vertically converts against the height. A null calculator yields 0.
     */
    private float toAxisCoordinate(Comparable value, IAnnotationSurface surface, ICoordinateCalculator calculator) {
        if(calculator == null){
            return 0;
        }
        Direction2D direction;
        int size;
        if(calculator.isHorizontalAxisCalculator()){
            direction = Direction2D.XDirection;
            size = surface.getLayoutWidth();
        }else{
            direction = Direction2D.YDirection;
            size = surface.getLayoutHeight();
        }
        return toCoordinate(value, size, calculator, direction);
    }

    /**
     * Null yields NaN. In relative modes the value is a fraction of size: 0.25 with size 800 gives
     * 200. Otherwise the calculator maps the data value to a pixel.
     */
    public float toCoordinate(Comparable value, int size, ICoordinateCalculator coordinateCalculator, Direction2D direction) {
        if(value == null){
            return Float.NaN;
        }

        AnnotationCoordinateMode coordinateMode = getCoordinateMode();
        if (coordinateMode == AnnotationCoordinateMode.Relative
                || (coordinateMode == AnnotationCoordinateMode.RelativeX && direction == Direction2D.XDirection)
                || (coordinateMode == AnnotationCoordinateMode.RelativeY && direction == Direction2D.YDirection)) {
            return (float) (ComparableUtil.toDouble(value) * size);
        }
        return coordinateCalculator.getCoordinate(ComparableUtil.toDouble(value));
    }

    /**
     * Inverse of toCoordinate: direction comes from the axis orientation, and relative modes
     * return a fraction while absolute mode asks the axis for the data value.
     */
    public Comparable fromCoordinate(float coordinate, IAxis axis) {
        Direction2D direction = !axis.isHorizontalAxis() ? Direction2D.YDirection : Direction2D.XDirection;
        AnnotationCoordinateMode coordinateMode = getCoordinateMode();
        if (coordinateMode == AnnotationCoordinateMode.Relative
                || (coordinateMode == AnnotationCoordinateMode.RelativeX && direction == Direction2D.XDirection)
                || (coordinateMode == AnnotationCoordinateMode.RelativeY && direction == Direction2D.YDirection)) {
            return fromRelativeCoordinate(coordinate, axis);
        }
        return axis.getDataValue(coordinate);
    }

    public Comparable fromRelativeCoordinate(float coordinate, IAxis axis) {
        ILayoutable surface = getSurface();
        // Divides by the host surface's width or height, chosen by axis orientation: 200 on a
        // width of 800 gives 0.25, which is returned boxed as a Double.
        float valueRelativeToAxisLen = coordinate / (axis.isHorizontalAxis() ? surface.getLayoutWidth() : surface.getLayoutHeight());
        return (double) valueRelativeToAxisLen;
    }

    public final void setCoordinateMode(final AnnotationCoordinateMode value) {
        coordinateModeProperty.setStrongValue(value);
    }

    @Override
    public final Comparable getX1() {
        return x1Property.getValue();
    }

    @Override
    public final void setX1(final Comparable value) {
        x1Property.setStrongValue(value);
    }

    @Override
    public final Comparable getY1() {
        return y1Property.getValue();
    }

    @Override
    public final void setY1(final Comparable value) {
        y1Property.setStrongValue(value);
    }

    @Override
    public final Comparable getX2() {
        return x2Property.getValue();
    }

    @Override
    public final void setX2(final Comparable value) {
        x2Property.setStrongValue(value);
    }

    @Override
    public final Comparable getY2() {
        return y2Property.getValue();
    }

    @Override
    public final void setY2(final Comparable value) {
        y2Property.setStrongValue(value);
    }

    public final AnnotationCoordinateMode getCoordinateMode() {
        return coordinateModeProperty.getValue();
    }

    public final AnnotationSurfaceEnum getAnnotationSurface() {
        return annotationSurfaceProperty.getValue();
    }

    public final void setAnnotationSurface(final AnnotationSurfaceEnum value) {
        annotationSurfaceProperty.setStrongValue(value);
    }

    @Override
    public final Direction2D getDragDirections() {
        return dragDirectionsProperty.getValue();
    }

    @Override
    public final void setDragDirections(final Direction2D value) {
        dragDirectionsProperty.setStrongValue(value);
    }

    @Override
    public final Direction2D getResizeDirections() {
        return resizeDirectionsProperty.getValue();
    }

    @Override
    public final void setResizeDirections(final Direction2D value) {
        resizeDirectionsProperty.setStrongValue(value);
    }

    public final int getZIndex() {
        return zIndexProperty.getValue();
    }

    public final void setZIndex(final int value) {
        zIndexProperty.setStrongValue(value);
    }

    public final IResizingGrip getResizingGrip() {
        return resizingGripProperty.getValue();
    }

    public final void setResizingGrip(final IResizingGrip value) {
        resizingGripProperty.setStrongValue(value);
    }

    public final IAnnotationSelectionDrawable getAnnotationSelectionDrawable() {
        return selectionDrawableProperty.getValue();
    }

    public final void setAnnotationSelectionDrawable(final IAnnotationSelectionDrawable value) {
        selectionDrawableProperty.setStrongValue(value);
    }

    /**
     * Null while detached, when licenseValid is false, or when the chosen axis surface has no
     * axis.
     */
    public final IAnnotationSurface getSurface() {
        return resolveSurface(getAnnotationSurface());
    }

    @Override
    public IAxis getXAxis() {
        // The cached axis is preferred; if it is null, the axis is looked up by the current id
        // each call without refilling the cache.
        return xAxis != null ? xAxis : getXAxis(xAxisIdProperty.getValue());
    }

    public final IAxis getXAxis(final String id) {
        // parentSurface is set whenever the container is attached, which is what makes the
        // dereference below rely on this check.
        if (!serviceContainer.isAttached()) {
            return null;
        }
        final AxisCollection xAxes = parentSurface.getXAxes();
        return xAxes != null ? xAxes.getAxisById(id) : null;
    }

    @Override
    public final String getXAxisId() {
        return xAxisIdProperty.getValue();
    }

    @Override
    public final void setXAxisId(final String value) {
        xAxisIdProperty.setStrongValue(value);
    }

    @Override
    public IAxis getYAxis() {
        return yAxis != null ? yAxis : getYAxis(yAxisIdProperty.getValue());
    }

    public final IAxis getYAxis(final String id) {
        if (!serviceContainer.isAttached()) {
            return null;
        }
        final AxisCollection yAxes = parentSurface.getYAxes();
        return yAxes != null ? yAxes.getAxisById(id) : null;
    }

    @Override
    public final String getYAxisId() {
        return yAxisIdProperty.getValue();
    }

    @Override
    public final void setYAxisId(final String value) {
        yAxisIdProperty.setStrongValue(value);
    }

    /**
     * Re-resolves the cache after axes are added or removed; it becomes null if the id no longer
     * matches, so getXAxis falls back to a lookup.
     */
    @Override
    public void onXAxesCollectionChanged(final CollectionChangedEventArgs<IAxis> event) {
        xAxis = getXAxis(getXAxisId());
    }

    @Override
    public void onYAxesCollectionChanged(final CollectionChangedEventArgs<IAxis> event) {
        yAxis = getYAxis(getYAxisId());
    }

    @Override
    public void onXAxesDrasticallyChanged(final IIxveVioSurface parentSurface) {
        xAxis = getXAxis(getXAxisId());
    }

    @Override
    public void onYAxesDrasticallyChanged(final IIxveVioSurface parentSurface) {
        yAxis = getYAxis(getYAxisId());
    }

    @Override
    public void onAxisAlignmentChanged(IAxis axis, AxisAlignment prevAlignment, AxisAlignment newAlignment) {

    }

    @Override
    public void onAttachedToWindow() {
        // Refresh is enabled and run immediately, so values set while off-window are applied as
        // soon as the view is shown.
        super.onAttachedToWindow();
        enableRefresh();
    }

    @Override
    public void onDetachedFromWindow() {
        // Disabled before super so no refresh runs while the view is leaving the window.
        disableRefresh();
        super.onDetachedFromWindow();
    }

    private void enableRefresh() {
        refreshEnabled = true;
        refresh();
    }

    private void disableRefresh() {
        refreshEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A successful selection consumes the event; otherwise FrameLayout handles it as usual.
        return onTrySelectAnnotationContainer() || super.onTouchEvent(event);
    }

    @Override
    public final boolean onTrySelectAnnotationContainer() {
        // Selection goes through the parent's annotation collection and is attempted only when
        // editable and attached.
        return getIsEditable() && parentSurface != null && parentSurface.getAnnotations().trySelectAnnotation(this);
    }

    @Override
    public final void moveAnnotation(final float deltaX, final float deltaY) {
        if (!isEditableProperty.getValue()) {
            return;
        }

        // Suspends refresh so the corner setters called by the strategy do not each trigger
        // placement.
        final IDisposable updateSuspender = suspendUpdates();
        try {
            final ICoordinateCalculator xAxisCalculator = getXAxis().getCurrentCoordinateCalculator();
            final ICoordinateCalculator yAxisCalculator = getYAxis().getCurrentCoordinateCalculator();
            final IAnnotationSurface surface = getSurface();
            // Coordinates are rebuilt from the current property values first, so the delta is
            // applied to up-to-date pixel positions. Both axes and the strategy must be present,
            // which holds only while attached.
            updateAnnotationCoordinates(annotationCoordinates, surface, xAxisCalculator, yAxisCalculator);
            placementStrategy.moveAnnotationTo(annotationCoordinates, deltaX, deltaY, surface);
        } finally {
            updateSuspender.dispose();
        }
    }

    @Override
    public final void moveBasePointTo(final float xPosition, final float yPosition, final int pointIndex) {
        if (!getIsEditable()) {
            return;
        }

        final IDisposable updateSuspender = suspendUpdates();
        try {
            // pointIndex picks the corner as in setXYPropertiesFromIndex; the strategy maps the
            // pixel position back to data values.
            placementStrategy.moveBasePointTo(xPosition, yPosition, pointIndex);
        } finally {
            updateSuspender.dispose();
        }
    }

    public void moveBasePointTo(final float xPosition, final float yPosition, final int pointIndex, final IAxis xAxis, final IAxis yAxis){
        Comparable xValue, yValue;
        // When the X axis is vertical, screen y drives the X value and screen x drives the Y
        // value. For example, pixel (300, 120) with a vertical X axis converts 120 on the X axis
        // and 300 on the Y axis.
        if(xAxis.isHorizontalAxis()){
            xValue = fromCoordinate(xPosition, xAxis);
            yValue = fromCoordinate(yPosition, yAxis);
        }else{
            xValue = fromCoordinate(yPosition, xAxis);
            yValue = fromCoordinate(xPosition, yAxis);
        }
        setXYPropertiesFromIndex(xValue, yValue, pointIndex);
    }

    // Point indices 0..3 are the corners (x1, y1), (x2, y1), (x2, y2), (x1, y2)
    public void setXYPropertiesFromIndex(final Comparable x, final Comparable y, final int pointIndex){
        // An index outside 0..3 changes nothing; each setter triggers refresh unless updates are
        // suspended.
        switch (pointIndex) {
            case 0:
                setX1(x);
                setY1(y);
                break;
            case 1:
                setX2(x);
                setY1(y);
                break;
            case 2:
                setX2(x);
                setY2(y);
                break;
            case 3:
                setX1(x);
                setY2(y);
                break;
            default:
                break;
        }
    }

    /**
     * Each listener slot holds one listener; setting a new one replaces the old, and null removes
     * it.
     */
    @Override
    public void setOnAnnotationDragListener(final OnAnnotationDragListener listener) {
        dragListener = listener;
    }

    @Override
    public void setOnAnnotationSelectionChangeListener(final OnAnnotationSelectionChangeListener listener) {
        selectionChangeListener = listener;
    }

    @Override
    public void setOnAnnotationIsHiddenChangeListener(final OnAnnotationIsHiddenChangeListener listener) {
        this.isHiddenChangeListener = listener;
    }

    public void tryUpdate(final ICoordinateCalculator xAxisCalculator, final ICoordinateCalculator yAxisCalculator) {
        // Skips silently when an axis or calculator is missing, for example before the axes exist.
        if (xAxisCalculator != null && yAxisCalculator != null) {
            update(xAxisCalculator, yAxisCalculator);
        }
    }

    @Override
    public void updateAdorner() {
        IView adornerLayer = getAdornerLayer();
        if (adornerLayer != null) {
            adornerLayer.postInvalidate();
        }
    }

    public void update(final ICoordinateCalculator xAxisCalculator, final ICoordinateCalculator yAxisCalculator) {
        final IAnnotationSurface surface = getSurface();
        if (surface == null) {
            return;
        }

        final AnnotationCoordinates coordinates = annotationCoordinates;
        // Cleared before refilling so no values from the previous pass survive.
        coordinates.clear();
        updateAnnotationCoordinates(coordinates, surface, xAxisCalculator, yAxisCalculator);
        // In bounds and not hidden: place, then show. In bounds but hidden: no change. Out of
        // bounds: made invisible whatever the hidden flag.
        if (isAnnotationInBounds(coordinates, surface)) {
            if (!isHidden()) {
                updateAnnotationPlacement();
                makeVisible();
            }
        } else {
            makeInvisible();
        }
    }

    @Override
    public void update(IAxis xAxis, IAxis yAxis) {
        // These axes stay cached until an id change or an axis collection callback replaces them.
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        update(xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator());
    }

    private boolean isAnnotationInBounds(final AnnotationCoordinates coordinates, final IAnnotationSurface surface) {
        return placementStrategy.isInBounds(coordinates, surface);
    }

    public void updateAnnotationPlacement() {
        // The strategy writes position and size into the shared layoutParams, then the adorner
        // layer is repainted so selection visuals follow the new placement.
        placementStrategy.placeAnnotation(annotationCoordinates, layoutParams);
        updateAdorner();
    }

    public void updatePointCoordinates(final PointF outPoint, final Comparable x, final Comparable y, final IAnnotationSurface surface, final ICoordinateCalculator xAxisCalculator, final ICoordinateCalculator yAxisCalculator) {

        float coordinateX = toAxisCoordinate(x, surface, xAxisCalculator);
        float coordinateY = toAxisCoordinate(y, surface, yAxisCalculator);

        // Swaps the pair when the X calculator is vertical, so outPoint is always in screen x, y
        // order: X converted to 120 along the height and Y to 300 along the width gives (300,
        // 120). With a null X calculator there is no swap.
        if(xAxisCalculator != null && !xAxisCalculator.isHorizontalAxisCalculator()){
            outPoint.set(coordinateY, coordinateX);
        }else{
            outPoint.set(coordinateX, coordinateY);
        }
    }

    public void updateAnnotationCoordinates(final AnnotationCoordinates coordinates, final IAnnotationSurface surface, final ICoordinateCalculator xAxisCalculator, final ICoordinateCalculator yAxisCalculator) {
        // Points are relative to this rect; drawResizingGrips and selectAdornerActionForPoint add
        // or subtract its origin.
        coordinates.annotationsSurfaceBounds.set(surface.getLayoutRect());
        final Comparable x1 = this.x1Property.getValue();
        final Comparable y1 = this.y1Property.getValue();
        final Comparable x2 = this.x2Property.getValue();
        final Comparable y2 = this.y2Property.getValue();

        final PointF pt1 = coordinates.pt1;
        final PointF pt2 = coordinates.pt2;
        updatePointCoordinates(pt1, x1, y1, surface, xAxisCalculator, yAxisCalculator);
        updatePointCoordinates(pt2, x2, y2, surface, xAxisCalculator, yAxisCalculator);

        android.graphics.Point offset = coordinates.offset;
        // Both calculators are dereferenced here, so callers must pass non-null ones; tryUpdate
        // and the hidden listener check this first.
        offset.set(xAxisCalculator.getCoordinatesOffset(), yAxisCalculator.getCoordinatesOffset());
    }

    public boolean isPointWithinBounds(final float x, final float y) {
        // Both overloads delegate to ViewUtil; the hit-testable overload is what
        // selectAdornerActionForPoint uses with the adorner layer.
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    public boolean isPointWithinBounds(final float x, final float y, final IHitTestable hitTestable) {
        return ViewUtil.isPointWithinBounds(this, x, y, hitTestable);
    }

    public final IAdornerLayer getAdornerLayer() {
        // Null while detached, which makes the attach and detach helpers below do nothing.
        return parentSurface != null ? parentSurface.getAdornerLayer() : null;
    }

    /**
     * Called only after the layer has been found non-null; adds this annotation so the layer calls
     * onDrawAdorner.
     */
    public void attachAdorners(final IAdornerLayer adornerLayer) {
        adornerLayer.safeAddAdorner(this);
    }

    public void detachAdorners(final IAdornerLayer adornerLayer) {
        adornerLayer.safeRemoveAdorner(this);
    }

    private void attachCurrentAdorners() {
        final IAdornerLayer adornerLayer = getAdornerLayer();
        if (adornerLayer != null) {
            attachAdorners(adornerLayer);
        }
    }

    private void detachCurrentAdorners() {
        final IAdornerLayer adornerLayer = getAdornerLayer();
        if (adornerLayer != null) {
            detachAdorners(adornerLayer);
        }
    }

    @Override
    public boolean dispatchGenericPointerEvent(MotionEvent event) {
        // An event outside the annotation's bounds returns false and reaches neither the children
        // nor onTouchEvent.
        return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchGenericPointerEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchTouchEvent(event);
    }

    @Override
    public void onDrawAdorner(final Canvas canvas) {
        // Requires the strategy, so the layer should draw this adorner only while the annotation
        // is attached.
        placementStrategy.drawAdorner(canvas);
    }

    @Override
    public boolean onDragStarted(final float x, final float y, final IAdornerLayer adornerLayer) {
        final IAnnotationAdornerAction action = placementStrategy.selectAdornerActionForPoint(x, y, adornerLayer);
        // Stored even when null, so a failed start still leaves no stale action for onDragDelta.
        adornerAction = action;
        final boolean result = action != null;

        if (result) {
            action.onAdornerDragStarted(x, y);
            notifyOnDragStarted();
        }

        return result;
    }

    @Override
    public final boolean onDragDelta(final float xDelta, final float yDelta) {
        // Returns false when no drag is active, and no listener is told about the delta.
        final IAnnotationAdornerAction action = adornerAction;
        final boolean result = action != null;
        if (result) {
            action.onAdornerDragDelta(xDelta, yDelta);
            notifyOnDragDelta(xDelta, yDelta);
        }

        return result;
    }

    @Override
    public final void onDragEnded() {
        try {
            final IAnnotationAdornerAction action = adornerAction;
            if (action != null) {
                action.onAdornedDragEnded();
                notifyOnDragEnded();
            }
        } finally {
            // Cleared in finally so an exception from the action or the listener still ends the
            // drag state.
            adornerAction = null;
        }
    }

    public final void notifyOnDragStarted() {
        if (dragListener != null) {
            dragListener.onDragStarted(this);
        }
    }

    public final void notifyOnDragDelta(float xDelta, float yDelta) {
        if (dragListener != null) {
            dragListener.onDragDelta(this, xDelta, yDelta);
        }
    }

    public final void notifyOnDragEnded() {
        if (dragListener != null) {
            dragListener.onDragEnded(this);
        }
    }

    /**
     * The private constructor means only AnnotationBase creates it. validate writes licenseValid
     * on AnnotationBase instances and ignores any other object.
     */
    public static final class LicenseValidator extends Credentials
            implements ILicenseProvider {
        private LicenseValidator() {
        }

        @Override
        public void validate(final Object object) {
            if (object instanceof AnnotationBase) {
                final AnnotationBase annotationBase = (AnnotationBase) object;
                annotationBase.licenseValid = isLicenseValid();
            }
        }
    }

    /**
     * Treats pt1 and pt2 as opposite corners of a rectangle, with corner indices 0..3 in the order
     * used by setXYPropertiesFromIndex.
     */
    public static abstract class CartesianAnnotationPlacementStrategyBase<T extends AnnotationBase> extends AnnotationPlacementStrategyBase<T> {
        /**
         * Reused for every draw; rewound after each one so paths do not build up.
         */
        public final Path selectionPath = new Path();
        private final boolean clipToSurface;

        public CartesianAnnotationPlacementStrategyBase(T annotationBase, boolean clipToSurface) {
            super(annotationBase);
            this.clipToSurface = clipToSurface;
        }

        /**
         * Factory for dragging the whole annotation; overridable to supply another action.
         */
        public IAnnotationAdornerAction createAdornerActionForAnnotationHit() {
            return new AnnotationHitAdornerAction(annotation);
        }

        /**
         * The offsets are the negated surface origin computed in selectAdornerActionForPoint,
         * handed on to the grip action.
         */
        public IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(final int resizingGripIndex, final int offsetX, final int offsetY) {
            return new ResizingGripAdornerAction(annotation, resizingGripIndex, offsetX, offsetY);
        }

        @Override
        public final void drawAdorner(final Canvas canvas) {
            final AnnotationCoordinates coordinates = annotation.annotationCoordinates;

            // save/restore keeps the clip to this adorner, so it does not carry over to anything
            // drawn on the canvas afterwards.
            if (clipToSurface) {
                canvas.save();
                final Rect r = coordinates.annotationsSurfaceBounds;
                canvas.clipRect(r);

                drawAdornerInternal(canvas, coordinates);
                canvas.restore();
            } else {
                drawAdornerInternal(canvas, coordinates);
            }
        }

        public void drawAdornerInternal(final Canvas canvas, final AnnotationCoordinates coordinates) {
            // Overlay first, then grips, so the grips paint on top.
            drawSelectionOverlayInternal(canvas, coordinates);
            drawResizingGrips(canvas, coordinates);
        }

        public void drawResizingGrips(final Canvas canvas, final AnnotationCoordinates coordinates) {
            final Rect surfaceBounds = coordinates.annotationsSurfaceBounds;
            final int left = surfaceBounds.left;
            final int top = surfaceBounds.top;

            final PointF pt1 = coordinates.pt1, pt2 = coordinates.pt2;
            // Points are relative to the surface, so its origin is added to reach adorner-layer
            // coordinates: a left of 40, a top of 10 and pt1 (100, 50) place a grip at (140, 60).
            final float left1 = pt1.x + left;
            final float left2 = pt2.x + left;
            final float top1 = pt1.y + top;
            final float top2 = pt2.y + top;

            final IResizingGrip grip = annotation.getResizingGrip();

            // Drawn at corners 0, 1, 2 and 3, matching the indices returned by
            // getResizingGripHitIndex.
            grip.onDraw(canvas, left1, top1);
            grip.onDraw(canvas, left2, top1);
            grip.onDraw(canvas, left2, top2);
            grip.onDraw(canvas, left1, top2);
        }

        public final void drawSelectionOverlayInternal(final Canvas canvas, final AnnotationCoordinates coordinates) {
            try {
                // Drawing and rewinding sit in finally, so the path is reset for the next draw
                // even if building it throws.
                updateSelectionOverlay(selectionPath, coordinates);
            } finally {
                annotation.getAnnotationSelectionDrawable().onDraw(canvas, selectionPath);
                selectionPath.rewind();
            }
        }

        /**
         * Expects x, y relative to the surface. The first hit in order 0..3 wins, so overlapping
         * grips on a small annotation resolve to the lower index; -1 means no grip was hit.
         */
        public int getResizingGripHitIndex(final float x, final float y, final AnnotationCoordinates coordinates) {
            final PointF pt1 = coordinates.pt1, pt2 = coordinates.pt2;
            final float left = pt1.x, right = pt2.x, top = pt1.y, bottom = pt2.y;
            final IResizingGrip grip = annotation.getResizingGrip();

            if (grip.isHit(x, y, left, top)) {
                return 0;
            }

            if (grip.isHit(x, y, right, top)) {
                return 1;
            }

            if (grip.isHit(x, y, right, bottom)) {
                return 2;
            }

            if (grip.isHit(x, y, left, bottom)) {
                return 3;
            }

            return -1;
        }

        public void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface annotationSurface) {
            final PointF pt1 = coordinates.pt1, pt2 = coordinates.pt2;
            final float left = pt1.x, right = pt2.x, top = pt1.y, bottom = pt2.y;

            // A trial translation, used only to decide whether the delta must be reduced.
            float x1 = left + dx, x2 = right + dx, y1 = top + dy, y2 = bottom + dy;

            // The names are crossed: h holds the layout width and is compared with x, while w
            // holds the height and is compared with y.
            final int w = annotationSurface.getLayoutHeight();
            final int h = annotationSurface.getLayoutWidth();

            // The delta is reduced only when the whole annotation would lie beyond an edge. With a
            // width of 500, x1 480 and x2 520, dx is kept and the annotation overhangs; with min x
            // 600, dx is reduced by 600 minus 499, so the nearer edge lands at 499.
            if (!isCoordinateValid(x1, h) || !isCoordinateValid(y1, w) || !isCoordinateValid(x2, h) || !isCoordinateValid(y2, w)) {
                // Substitutes for NaN feed only these checks; the final positions below are
                // recomputed from the original points.
                if (Float.isNaN(x1)) {
                    x1 = 0;
                }

                if (Float.isNaN(x2)) {
                    x2 = x1;
                }

                if (Float.isNaN(y1)) {
                    y1 = 0;
                }

                if (Float.isNaN(y2)) {
                    y2 = y1;
                }

                final float max_x = Math.max(x1, x2);
                final float min_x = Math.min(x1, x2);

                if (max_x < 0) {
                    dx -= max_x;
                }

                if (min_x > h) {
                    dx -= (min_x - (h - 1));
                }

                final float max_y = Math.max(y1, y2);
                final float min_y = Math.min(y1, y2);

                if (max_y < 0) {
                    dy -= max_y;
                }

                if (min_y > w) {
                    dy -= (min_y - (w - 1));
                }
            }

            // Recomputed from the original corners with the possibly reduced deltas.
            x1 = left + dx;
            x2 = right + dx;
            y1 = top + dy;
            y2 = bottom + dy;

            final IAxis xAxis = annotation.getXAxis();
            final IAxis yAxis = annotation.getYAxis();

            // Corners 0 and 2 set x1/y1 and then x2/y2; moveAnnotation suspends updates so these
            // setters do not each refresh.
            annotation.moveBasePointTo(x1, y1, 0, xAxis, yAxis);
            annotation.moveBasePointTo(x2, y2, 2, xAxis, yAxis);
        }

        @Override
        public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface) {
            final PointF pt1 = coordinates.pt1, pt2 = coordinates.pt2;
            final float x1 = pt1.x;
            final float y1 = pt1.y;
            final float x2 = pt2.x;
            final float y2 = pt2.y;

            final int w = surface.getLayoutHeight();
            final int h = surface.getLayoutWidth();

            // Out of bounds only when both points lie beyond the same edge: x1 -10 with x2 30
            // still counts as in bounds. Because the test uses > rather than >=, a point exactly
            // at the width or height counts as inside.
            final boolean isOutOfLeftBounds = x1 < 0 && x2 < 0;
            final boolean isOutOfRightBounds = x1 > h && x2 > h;
            final boolean isOutOfTopBounds = y1 < 0 && y2 < 0;
            final boolean isOutOfBottomBounds = y1 > w && y2 > w;
            return !(isOutOfLeftBounds || isOutOfRightBounds || isOutOfTopBounds || isOutOfBottomBounds);
        }

        public final boolean isCoordinateValid(final float coordinate, final int limit) {
            return annotation.isCoordinateValid(coordinate, limit);
        }

        @Override
        public void moveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface annotationSurface) {
            internalMoveAnnotationTo(coordinates, dx, dy, annotationSurface);
        }

        @Override
        public void moveBasePointTo(final float xPosition, final float yPosition, final int pointIndex) {
            annotation.moveBasePointTo(xPosition, yPosition, pointIndex, annotation.getXAxis(), annotation.getYAxis());
        }

        @Override
        public IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer) {
            final AnnotationCoordinates coordinates = annotation.annotationCoordinates;

            final Rect rect = annotation.annotationCoordinates.annotationsSurfaceBounds;
            // x, y arrive in adorner-layer coordinates; subtracting the surface origin makes them
            // comparable to pt1/pt2.
            final int offsetX = -rect.left, offsetY = -rect.top;
            final int i = getResizingGripHitIndex(x + offsetX, y + offsetY, coordinates);
            // Grips take priority over a hit on the annotation body; null means the drag is not
            // handled.
            if (i != -1) {
                return createAdornerActionForResizingGripWithIndex(i, offsetX, offsetY);
            } else if (annotation.isPointWithinBounds(x, y, adornerLayer)) {
                return createAdornerActionForAnnotationHit();
            }

            return null;
        }

        public void updateSelectionOverlay(final Path path, final AnnotationCoordinates coordinates) {
            // A new RectF each draw holds the annotation view's bounds relative to the adorner
            // layer, added to the path as a clockwise rectangle.
            final RectF r = new RectF();
            ViewUtil.getBoundsRelativeTo(annotation, annotation.getAdornerLayer(), r);

            path.addRect(r, Path.Direction.CW);
        }
    }
}
