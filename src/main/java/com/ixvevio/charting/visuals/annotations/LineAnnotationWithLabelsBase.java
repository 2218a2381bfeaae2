/*
 * A line annotation that owns a collection of annotation labels and keeps them in step with its
 * own lifecycle. Each constructor registers an observer on the collection, so labels added or
 * removed are attached or detached, but only while the annotation is attached. On each update() it
 * refreshes the cached axis info for the used axis, formats the label value through the formatted
 * value provider, and then asks every label to update. Theme, attach, detach, stroke, visibility
 * and axis id changes are passed on to the labels. The nested placement strategy places each label
 * after the line, and hit-tests labels only when the base strategy finds no adorner action.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

public abstract class LineAnnotationWithLabelsBase extends LineAnnotation
{
    /**
     * The provider defaults to DefaultFormattedValueProvider. Its change listener is empty, so a
     * new provider only takes effect when the next update() reads it through
     * getFormattedLabelValueProvider().
     */
    public final SmartProperty<IFormattedValueProvider> formattedLabelValueProviderProperty = new SmartProperty<>(new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {

        }
    }, new DefaultFormattedValueProvider());

    /**
     * update() writes this property with setWeakValue through updateLabelValue, while
     * setLabelValue writes it with setStrongValue.
     */
    public final SmartProperty<CharSequence> labelValueProperty = new SmartProperty<>(new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {

        }
    });

    public final AnnotationLabelCollection annotationLabels = new AnnotationLabelCollection();

    /**
     * Cached result of hitTest on the used axis, and the argument passed to formatValue. It is
     * null until the first update(). It is replaced when the axis object changes and updated in
     * place otherwise.
     */
    private AxisInfo axisInfo;

    /**
     * Forwards the collection's old and new items to handleLabelsChanged, so every add or remove
     * detaches and reattaches the affected labels.
     */
    private final ICollectionObserver<AnnotationLabel> labelsObserver = new ICollectionObserver<AnnotationLabel>()
    {
        @Override
        public void onCollectionChanged(ObservableCollection<AnnotationLabel> sender, CollectionChangedEventArgs<AnnotationLabel> args)
        {
            handleLabelsChanged(args.getOldItems(), args.getNewItems());
        }
    };

    public LineAnnotationWithLabelsBase(Context context)
    {
        super(context);
        registerServices();
    }

    public LineAnnotationWithLabelsBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        registerServices();
    }

    public LineAnnotationWithLabelsBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        registerServices();
    }

    public LineAnnotationWithLabelsBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerServices();
    }

    /**
     * Called from every constructor, so the observer is in place before any label is added to the
     * collection.
     */
    private void registerServices()
    {
        final AnnotationLabelCollection annotationLabels = this.annotationLabels;
        annotationLabels.addObserver(labelsObserver);
    }

    /**
     * A null provider leaves the current label value unchanged. The provider formats from
     * axisInfo, so update() must refresh axisInfo before calling this.
     */
    private void updateLabelValue(IFormattedValueProvider provider)
    {
        if (provider != null)
        {
            final AxisInfo axisInfo = this.axisInfo;
            final CharSequence formattedValue = provider.formatValue(axisInfo);
            labelValueProperty.setWeakValue(formattedValue);
        }
    }

    public abstract LabelPlacement resolveAutoPlacement();

    /**
     * Only Auto is delegated to the subclass through resolveAutoPlacement(). Any other placement,
     * for example Axis, is returned unchanged.
     */
    public final LabelPlacement resolvePlacement(final LabelPlacement placement)
    {
        //noinspection SimplifiableIfStatement
        if(placement == LabelPlacement.Auto)
        {
            return resolveAutoPlacement();
        }

        return placement;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        final AnnotationLabelCollection labels = this.annotationLabels;
        for (int i = 0, size = labels.size(); i < size; i++)
        {
            AnnotationLabel annotationLabel = labels.get(i);
            annotationLabel.applyThemeProvider(themeProvider);
        }
    }

    /**
     * Labels are attached after super.attachTo, using the services returned by getServices()
     * rather than parentServices.
     */
    @Override
    public void attachTo(IServiceContainer parentServices)
    {
        super.attachTo(parentServices);

        final AnnotationLabelCollection labels = this.annotationLabels;
        attachLabels(labels);
    }

    private void attachLabels(final List<AnnotationLabel> labels)
    {
        final IServiceContainer services = getServices();
        for (int i = 0, size = labels.size(); i < size; i++)
        {
            AnnotationLabel annotationLabel = labels.get(i);
            annotationLabel.attachTo(services);
        }
    }

    /**
     * The coordinate is X1 for an X axis and Y1 otherwise. If the used axis changes, for example
     * when onXAxisIdChanged selects a different axis object, a fresh hitTest replaces the cache.
     * If the axis is the same, the existing AxisInfo is updated with the new coordinate.
     */
    private void updateAxisInfo(IAxis axis)
    {
        final boolean isXAxis = axis.isXAxis();

        final Comparable coordinate = isXAxis ? getX1() : getY1();
        final AxisInfo axisInfo = this.axisInfo;

        if(axisInfo == null || axisInfo.getAxis() != axis)
        {
            this.axisInfo = axis.hitTest(coordinate);
        }
        else
        {
            axisInfo.update(coordinate);
        }
    }

    /**
     * A resolved Axis placement uses the used axis's modifier surface. Every other resolved
     * placement, including whatever Auto resolves to, uses the parent surface's annotation
     * surface.
     */
    public final IAnnotationSurface getLabelSurface(LabelPlacement placement)
    {
        final LabelPlacement resolvedPlacement = resolvePlacement(placement);
        return resolvedPlacement == LabelPlacement.Axis ? getUsedAxis().getAxisModifierSurface() : getParentSurface().getAnnotationSurface();
    }

    /**
     * Labels are detached before super.detach, the reverse of the order used in attachTo.
     */
    @Override
    public void detach()
    {
        final AnnotationLabelCollection labels = this.annotationLabels;

        detachLabels(labels);

        super.detach();
    }

    public final IFormattedValueProvider getFormattedLabelValueProvider()
    {
        return formattedLabelValueProviderProperty.getValue();
    }
    
    public final CharSequence getLabelValue()
    {
        return labelValueProperty.getValue();
    }

    public abstract IAxis getUsedAxis();

    /**
     * Hiding the annotation also hides every label.
     */
    @Override
    public void makeInvisible()
    {
        super.makeInvisible();

        detachCurrentAdorners();
    }

    @Override
    public void makeVisible()
    {
        super.makeVisible();

        attachCurrentAdorners();
    }

    /**
     * After the base class handles the new stroke, each label reapplies its label style.
     */
    @Override
    public void onStrokeChanged(PenStyle stroke)
    {
        super.onStrokeChanged(stroke);

        final AnnotationLabelCollection labels = this.annotationLabels;
        
        for (int i = 0, size = labels.size(); i < size; i++)
        {
            AnnotationLabel annotationLabel = labels.get(i);
            annotationLabel.applyLabelStyle();
        }
    }

    /**
     * Passing the whole collection as both old and new detaches and then reattaches every label,
     * provided the annotation is attached.
     */
    @Override
    public void onXAxisIdChanged()
    {
        super.onXAxisIdChanged();

        final AnnotationLabelCollection labels = this.annotationLabels;
        handleLabelsChanged(labels, labels);
    }

    @Override
    public void onYAxisIdChanged()
    {
        super.onYAxisIdChanged();

        final AnnotationLabelCollection labels = this.annotationLabels;
        handleLabelsChanged(labels, labels);
    }

    public final void setFormattedLabelValueProvider(IFormattedValueProvider formattedLabelValueProvider)
    {
        formattedLabelValueProviderProperty.setStrongValue(formattedLabelValueProvider);
    }

    public final void setLabelValue(CharSequence labelValue)
    {
        labelValueProperty.setStrongValue(labelValue);
    }

    /**
     * The order matters here. The axis info must be current before the provider formats the value,
     * and the label value must be set before the labels update.
     */
    @Override
    public void update(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc)
    {
        super.update(xCalc, yCalc);

        final IAxis axis = getUsedAxis();

        updateAxisInfo(axis);

        final IFormattedValueProvider formattedLabelValueProvider = getFormattedLabelValueProvider();

        updateLabelValue(formattedLabelValueProvider);

        final AnnotationLabelCollection labels = this.annotationLabels;

        for (int i = 0, size = labels.size(); i < size; i++)
        {
            AnnotationLabel annotationLabel = labels.get(i);
            annotationLabel.updateLabel();
        }
    }

    /**
     * This does nothing while the annotation is detached, because attachTo attaches the full
     * collection later anyway. Old labels are detached before new ones are attached, so a label
     * present in both lists ends up attached.
     */
    private void handleLabelsChanged(List<AnnotationLabel> oldLabels, List<AnnotationLabel> newLabels)
    {
        if(!isAttached())
        {
            return;
        }

        detachLabels(oldLabels);

        attachLabels(newLabels);
    }

    private void attachCurrentAdorners()
    {
        final AnnotationLabelCollection labels = this.annotationLabels;

        for (int i = 0, size = labels.size(); i < size; i++)
        {
            annotationLabels.get(i).makeVisible();
        }
    }

    private void detachLabels(List<AnnotationLabel> labels)
    {
        for (int i = 0, size = labels.size(); i < size; i++)
        {
            AnnotationLabel annotationLabel = labels.get(i);
            annotationLabel.detach();
        }
    }

    private void detachCurrentAdorners()
    {
        final AnnotationLabelCollection labels = this.annotationLabels;

        for (int i = 0, size = labels.size(); i < size; i++)
        {
            annotationLabels.get(i).makeInvisible();
        }
    }

    /**
     * A placement strategy for line annotations with labels. Subclasses decide where each label
     * goes and what dragging a label does.
     */
    public abstract static class CartesianAnnotationWithLabelsPlacementStrategyBase<TAnnotation extends LineAnnotationWithLabelsBase> extends LineAnnotationBase.CartesianAnnotationPlacementStrategy<TAnnotation>
    {
        public CartesianAnnotationWithLabelsPlacementStrategyBase(TAnnotation annotation, boolean keepLabelsInsideViewport)
        {
            super(annotation, keepLabelsInsideViewport);
        }

        /**
         * The base strategy places the line first. Each label is then placed with its own
         * defaultLayoutParams and its resolved placement; the annotation's layoutParams are not
         * used for labels.
         */
        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams layoutParams)
        {
            super.placeAnnotation(coordinates, layoutParams);

            final ArrayList<AnnotationLabel> annotationLabels = annotation.annotationLabels;
            
            for (int i = 0; i < annotationLabels.size(); i++)
            {
                AnnotationLabel annotationLabel = annotationLabels.get(i);

                final LabelPlacement resolvedPlacement = annotation.resolvePlacement(annotationLabel.getLabelPlacement());
                placeAnnotationLabel(coordinates, annotationLabel.defaultLayoutParams, resolvedPlacement);
            }
        }
        
        public abstract void placeAnnotationLabel(AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams layoutParams, LabelPlacement resolvedPlacement);

        /**
         * An adorner action from the base strategy takes priority. Otherwise the first label in
         * collection order whose bounds contain (x, y) supplies the action. The result is null
         * when nothing is hit.
         */
        @Override
        public IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer)
        {
            IAnnotationAdornerAction adornerActionForPoint = super.selectAdornerActionForPoint(x, y, adornerLayer);
            if(adornerActionForPoint != null)
            {
                return adornerActionForPoint;
            }

            final ArrayList<AnnotationLabel> annotationLabels = annotation.annotationLabels;

            for (int i = 0; i < annotationLabels.size(); i++)
            {
                AnnotationLabel annotationLabel = annotationLabels.get(i);
                if(ViewUtil.isPointWithinBounds(annotationLabel, x, y, adornerLayer))
                {
                    return createAdornerActionForAnnotationLabel(annotationLabel);
                }
            }

            return null;
        }

        public abstract IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel annotationLabel);
    }
}
