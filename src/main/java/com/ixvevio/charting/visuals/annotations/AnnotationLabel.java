/*
 * Text label that belongs to a LineAnnotationWithLabelsBase and shows that annotation's label
 * value. attachTo finds the parent through the service container, applies a style and adds the
 * label to the parent's surface for its placement; detach undoes this in reverse. The style is the
 * axis style when the parent resolves the placement to Axis, otherwise the normal style. Changing
 * the placement moves the label between surfaces, and changing either style action re-applies the
 * style. The default styles take their colours from the parent's stroke pen.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.ColorUtil;

/**
 * Represents a label for a {@link LineAnnotationWithLabelsBase} {@link IAnnotation}
 */
public class AnnotationLabel extends TextLabelContainer {
    public final CanvasLayout.LayoutParams defaultLayoutParams = new CanvasLayout.LayoutParams(-2, -2);

    /**
     * Default style when the label is not on an axis: no background, and text in the parent's
     * stroke colour.
     */
    public static final Action1<AnnotationLabel> DEFAULT_LABEL_STYLE_ACTION = new Action1<AnnotationLabel>() {
        @Override
        public void execute(AnnotationLabel label) {
            applyDefaultLabelStyle(label);
        }

        private void applyDefaultLabelStyle(AnnotationLabel label) {
            label.setBackground(null);
            setTextColor(label, getDefaultTextColor(label));
        }
    };

    /**
     * Default axis style: a filled rounded rectangle in the stroke colour, with text in
     * ColorUtil.getInvertedColor of that colour so it stands out against the fill.
     */
    public static final Action1<AnnotationLabel> DEFAULT_AXIS_LABEL_STYLE_ACTION = new Action1<AnnotationLabel>() {
        @Override
        public void execute(AnnotationLabel label) {
            applyDefaultAxisLabelStyle(label);
        }

        private void applyDefaultAxisLabelStyle(AnnotationLabel label) {
            final int bgColor = getDefaultTextColor(label);

            final int radiusDp = 2;
            final DisplayMetrics displayMetrics = label.getContext().getResources().getDisplayMetrics();
            // Converts 2dp to pixels for the screen density; for example, density 3.0 gives a 6px
            // corner radius.
            final int radiusPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, displayMetrics));

            final PaintDrawable shape = new PaintDrawable(bgColor);
            shape.setCornerRadius(radiusPx);

            label.setBackground(shape);
            setTextColor(label, ColorUtil.getInvertedColor(bgColor));
        }
    };

    public LineAnnotationWithLabelsBase parentAnnotation;

    /**
     * The placement only takes effect on surfaces while attached: the label is taken off the old
     * placement's surface, put on the new one, and the parent is refreshed. Before attachment the
     * value is just stored, and attachTo reads it later.
     */
    public final SmartProperty<LabelPlacement> labelPlacementSmartProperty = new SmartProperty<LabelPlacement>(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            if (isAttached()) {
                LabelPlacement oldLabelPlacement = (LabelPlacement) oldValue;
                LabelPlacement newLabelPlacement = (LabelPlacement) newValue;
                parentAnnotation.getLabelSurface(oldLabelPlacement).safeRemove(AnnotationLabel.this);
                parentAnnotation.getLabelSurface(newLabelPlacement).safeAdd(AnnotationLabel.this);
                parentAnnotation.refresh();
            }
        }
    }, LabelPlacement.Auto);

    /**
     * Needs parentAnnotation to be set, so the default style actions only work on an attached
     * label; applyLabelStyle returns early when there is no parent.
     */
    public static int getDefaultTextColor(AnnotationLabel label) {
        return getStrokeColor(label);
    }

    private static int getStrokeColor(AnnotationLabel label) {
        final PenStyle penStyle = label.parentAnnotation.getStroke();
        // Black is used when the parent has no stroke pen.
        return penStyle != null ? penStyle.getColor() : Color.BLACK;
    }

    public static void setTextColor(AnnotationLabel label, int color) {
        setFontColor(label, color);
    }

    private static void setFontColor(AnnotationLabel label, int newValue) {
        final FontStyle oldStyle = label.getFontStyle();
        // A new FontStyle keeps the typeface and size and replaces only the colour.
        final FontStyle newStyle = new FontStyle(oldStyle.typeface, oldStyle.textSize, newValue);
        label.fontStyleProperty.setWeakValue(newStyle);
    }

    public AnnotationLabel(Context context) {
        super(context);
        setLayoutParams(defaultLayoutParams);

        final int labelPaddingDp = 2;
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int labelPaddingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, labelPaddingDp, displayMetrics));
        // Adds the same 2dp padding, converted to pixels, on every side.
        setPadding(labelPaddingPx, labelPaddingPx, labelPaddingPx, labelPaddingPx);
    }

    private IAnnotationSurface getSurface() {
        return parentAnnotation.getLabelSurface(getLabelPlacement());
    }

    public final void applyLabelStyle() {
        if (parentAnnotation == null) {
            return;
        }

        // The parent resolves the stored placement, whose default is Auto; only a result of Axis
        // selects the axis style.
        final LabelPlacement labelPlacement = parentAnnotation.resolvePlacement(getLabelPlacement());
        final boolean isAxisLabel = labelPlacement == LabelPlacement.Axis;

        final Action1<AnnotationLabel> labelStyleAction = isAxisLabel ? getAxisLabelStyle() : getLabelStyle();
        labelStyleAction.execute(this);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        final IAnnotation annotation = services.getService(IAnnotation.class);
        // Guard.instanceOf requires the container's IAnnotation service to be a
        // LineAnnotationWithLabelsBase.
        parentAnnotation = Guard.instanceOf(annotation, LineAnnotationWithLabelsBase.class);

        // parentAnnotation must be assigned first, because both the style and getSurface read it.
        applyLabelStyle();
        getSurface().safeAdd(this);
    }

    @Override
    public void detach() {
        // The label is removed before the parent is cleared, because getSurface needs the parent
        // to find the surface.
        getSurface().safeRemove(this);
        parentAnnotation = null;
        super.detach();
    }

    /**
     * Shared by both style properties: whichever action changes, applyLabelStyle picks the right
     * one for the current resolved placement.
     */
    private final SmartProperty.IPropertyChangeListener styleChangeListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            applyLabelStyle();
        }
    };

    public final SmartProperty<Action1<AnnotationLabel>> axisLabelStyleProperty = new SmartProperty<Action1<AnnotationLabel>>(styleChangeListener, DEFAULT_AXIS_LABEL_STYLE_ACTION);

    /**
     * Gets the action that is used to decorate the {@link AnnotationLabel} when it is placed on an axis
     */
    public final Action1<AnnotationLabel> getAxisLabelStyle() {
        return axisLabelStyleProperty.getValue();
    }

    /**
     * Sets the action that is used tod decorate the {@link AnnotationLabel}
     */
    public final void setAxisLabelStyle(Action1<AnnotationLabel> newValue) {
        this.axisLabelStyleProperty.setStrongValue(newValue);
    }

    public final SmartProperty<Action1<AnnotationLabel>> labelStyleProperty = new SmartProperty<Action1<AnnotationLabel>>(styleChangeListener, DEFAULT_LABEL_STYLE_ACTION);

    /**
     * Gets the action that is used tod decorate the {@link AnnotationLabel}
     */
    public final Action1<AnnotationLabel> getLabelStyle() {
        return labelStyleProperty.getValue();
    }

    /**
     * Sets the action that is used tod decorate the {@link AnnotationLabel}
     */
    public final void setLabelStyle(Action1<AnnotationLabel> newValue) {
        labelStyleProperty.setStrongValue(newValue);
    }

    /**
     * Updates the label on the AnnotationLabel.
     * <p>
     * The text is taken from the parent {@link LineAnnotationWithLabelsBase}.
     */
    public void updateLabel() {
        if (parentAnnotation != null) {
            // Does nothing when detached; otherwise the text is always taken from the parent.
            final CharSequence text = parentAnnotation.getLabelValue();
            textProperty.setWeakValue(text);
        }
    }

    /**
     * Gets the label placement where the {@link AnnotationLabel} should be placed.
     */
    public final LabelPlacement getLabelPlacement() {
        return labelPlacementSmartProperty.getValue();
    }

    /**
     * Sets the label placement where the {@link AnnotationLabel} should be placed.
     */
    public final void setLabelPlacement(LabelPlacement newValue) {
        labelPlacementSmartProperty.setStrongValue(newValue);
    }
}
