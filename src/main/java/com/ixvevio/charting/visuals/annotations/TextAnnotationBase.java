/*
 * An abstract anchor-point annotation that hosts a TextLabelContainer child, created and added as
 * a view in every constructor. Text, font style, gravity, rotation and the edit flag are read and
 * written directly on that container. Theme, attach, detach and selection events go to the
 * container after the base class. Touch interception and adorner actions depend on whether the
 * text is editable.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.FontStyle;

public abstract class TextAnnotationBase extends AnchorPointAnnotation
{
    private TextLabelContainer labelContainer;

    public TextAnnotationBase(Context context)
    {
        super(context);

        initLabelContainer(context);
    }

    public TextAnnotationBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initLabelContainer(context);
    }

    public TextAnnotationBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initLabelContainer(context);
    }

    public TextAnnotationBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initLabelContainer(context);
    }

    /**
     * Every constructor calls this after super, so labelContainer is never null once construction
     * finishes.
     */
    private void initLabelContainer(Context context)
    {
        labelContainer = new TextLabelContainer(context);
        addView(labelContainer);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        final TextLabelContainer labelContainer = this.labelContainer;
        labelContainer.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer parentServices)
    {
        super.attachTo(parentServices);

        final TextLabelContainer labelContainer = this.labelContainer;
        // The container attaches to this annotation's own services, not to parentServices.
        labelContainer.attachTo(getServices());
    }

    @Override
    public void detach()
    {
        // The container is detached before the base class, the reverse of the order used in
        // attachTo.
        final TextLabelContainer labelContainer = this.labelContainer;
        labelContainer.detach();

        super.detach();
    }

    public final boolean getCanEditText()
    {
        return labelContainer.getCanEditText();
    }

    public final FontStyle getFontStyle()
    {
        return labelContainer.getFontStyle();
    }

    public final float getRotationAngle()
    {
        return labelContainer.getRotationAngle();
    }

    public final CharSequence getText()
    {
        return labelContainer.getText();
    }

    public final int getTextGravity()
    {
        return labelContainer.getTextGravity();
    }

    @Override
    public void onAnnotationSelected()
    {
        super.onAnnotationSelected();

        labelContainer.onAnnotationSelected();
    }

    @Override
    public void onAnnotationUnselected()
    {
        super.onAnnotationUnselected();

        labelContainer.onAnnotationUnselected();
    }

    /**
     * Touches are intercepted, keeping them away from the text editor, unless text is editable and
     * the annotation is selected. Only in that case does the decision fall to super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return !getCanEditText() || !isSelected() || super.onInterceptTouchEvent(ev) ;
    }

    public final void setCanEditText(boolean canEditText)
    {
        labelContainer.setCanEditText(canEditText);
    }

    public final void setFontStyle(FontStyle fontStyle)
    {
        labelContainer.setFontStyle(fontStyle);
    }

    public final void setRotationAngle(float rotationAngle)
    {
        labelContainer.setRotationAngle(rotationAngle);
    }

    public final void setText(CharSequence text)
    {
        labelContainer.setText(text);
    }

    public final void setTextGravity(int textGravity)
    {
        labelContainer.setTextGravity(textGravity);
    }

    /**
     * A base placement strategy for text annotations that suppresses drag adorners while the text
     * is editable.
     */
    public static abstract class CartesianTextAnnotationPlacementStrategyBase<TAnnotation extends TextAnnotationBase> extends CartesianAnchorPointAnnotationPlacementStrategyBase<TAnnotation>
    {

        public CartesianTextAnnotationPlacementStrategyBase(TAnnotation annotation, boolean keepLabelsInsideViewport)
        {
            super(annotation, keepLabelsInsideViewport);
        }

        /**
         * When text is editable, a hit on the annotation yields no adorner action, so touches can
         * go to the editor instead of moving the annotation.
         */
        @Override
        public IAnnotationAdornerAction createAdornerActionForAnnotationHit()
        {
            //noinspection SimplifiableIfStatement
            if(annotation.getCanEditText())
            {
                return null;
            }

            return super.createAdornerActionForAnnotationHit();
        }
    }

}
