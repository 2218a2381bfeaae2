/*
 * A rotatable layout that inflates a layout holding an EditText and keeps it in sync with
 * textProperty in both directions. A property change posts the text to the editor on the UI
 * thread, and an edit in the editor writes the text back to the property. Each side only writes
 * when the text differs, which stops the two from triggering each other endlessly. Font style and
 * gravity are applied to the editor, and selection toggles its focusability. Touch interception
 * depends on the edit flag and selection state, and touch events are first offered to the
 * interaction service.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.RotationLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

public class TextLabelContainer extends RotationLayout implements IAnnotationContainer
{
    /**
     * Looked up from the parent services in attachTo and cleared in detach. onTouchEvent checks it
     * for null.
     */
    private IAnnotationInteractionService interactionService;
    /**
     * Set by onAnnotationSelected and cleared by onAnnotationUnselected. onInterceptTouchEvent
     * reads it.
     */
    private boolean annotationSelected;

    /**
     * The listener posts to the UI thread and only calls setText when the editor's text differs,
     * so text that came from the editor is not written back to it.
     */
    public final SmartProperty<CharSequence> textProperty = new SmartProperty<>(new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            final CharSequence text = (CharSequence)newValue;
            Dispatcher.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if(!TextUtils.equals(getEditText().getText(), text))
                    {
                        getEditText().setText(text);
                    }
                }
            });
        }
    });

    /**
     * The style is applied to the editor only when Guard.as yields a FontStyle. The initial value
     * is FontStyle.DEFAULT_FONT_STYLE.
     */
    public final SmartProperty<FontStyle> fontStyleProperty = new SmartProperty<>(new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            final FontStyle fontStyle = Guard.as(newValue, FontStyle.class);
            if(fontStyle != null)
            {
                fontStyle.initTextView(getEditText());
            }
        }
    }, FontStyle.DEFAULT_FONT_STYLE);

    public final SmartPropertyInteger textGravityProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(int oldValue, final int newValue)
        {
            Dispatcher.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    getEditText().setGravity(newValue);
                }
            });
        }
    });

    /**
     * The listener does nothing. The flag is read when needed by the touch interception and by the
     * text placement strategy.
     */
    public final SmartPropertyBoolean canEditTextProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener()
    {

        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue)
        {
        }
    }, false);

    /**
     * These runnables are created once and reused for every visibility and invalidate request
     * posted through Dispatcher.
     */
    private final Runnable hideRunnable = new Dispatcher.InvisibleRunnable(this);
    private final Runnable showRunnable = new Dispatcher.VisibleRunnable(this);
    private final Runnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();
    private final EditText textEditor;

    public TextLabelContainer(Context context)
    {
        super(context);

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The layout is inflated straight into this container, so the EditText found next is a
        // descendant of this view.
        inflater.inflate(R.layout.text_annotation_layout, this, true);

        textEditor = (EditText) findViewById(R.id.text);
        textEditor.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // The property stores a String snapshot rather than the live Editable. The equality
            // check skips the write when the property already holds this text, for example after a
            // setText that came from the property.
            @Override
            public void afterTextChanged(Editable s)
            {
                if(!TextUtils.equals(textProperty.getValue(), s))
                {
                    textProperty.setStrongValue(s.toString());
                }
            }
        });
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // The theme default is written with setWeakValue, while setFontStyle uses setStrongValue.
        fontStyleProperty.setWeakValue(themeProvider.getDefaultTextAnnotationStyle());
    }

    @Override
    public void attachTo(IServiceContainer parentServices)
    {
        // Only the interaction service is read from the parent container. getServices() returns
        // this container's own serviceContainer.
        serviceContainer.attachTo(parentServices);
        interactionService = parentServices.getService(IAnnotationInteractionService.class);
    }

    @Override
    public void detach()
    {
        interactionService = null;
        serviceContainer.detach();
    }

    public final boolean getCanEditText()
    {
        return canEditTextProperty.getValue();
    }

    public final FontStyle getFontStyle()
    {
        return fontStyleProperty.getValue();
    }

    @Override
    public final IServiceContainer getServices()
    {
        return serviceContainer;
    }

    public final CharSequence getText()
    {
        return textProperty.getValue();
    }

    public final int getTextGravity()
    {
        return textGravityProperty.getValue();
    }

    @Override
    public void invalidateElement()
    {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }

    @Override
    public final boolean isAttached()
    {
        return serviceContainer.isAttached();
    }

    @Override
    public void makeInvisible()
    {
        Dispatcher.runOnUiThread(hideRunnable);
    }

    @Override
    public void makeVisible()
    {
        Dispatcher.runOnUiThread(showRunnable);
    }

    /**
     * The editor can take focus only while the annotation is selected.
     */
    @Override
    public void onAnnotationSelected()
    {
        annotationSelected = true;

        final EditText editText = textEditor;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public void onAnnotationUnselected()
    {
        annotationSelected = false;

        final EditText editText = textEditor;
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        // Removing focusability alone does not close an open soft keyboard, so it is hidden
        // explicitly through the editor's window token.
        InputMethodManager imm = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Touches are intercepted unless editing is allowed and the annotation is selected. Only
        // then can they reach the EditText.
        return !getCanEditText() || !annotationSelected || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final IAnnotationInteractionService interactionService = this.interactionService;
        // The touch is consumed when the interaction service accepts selecting this container.
        // Otherwise, or when the container is detached, the event falls through to super.
        return (interactionService != null && interactionService.onTrySelectAnnotationContainer()) || super.onTouchEvent(event);
    }

    public final void setCanEditText(boolean canEditText)
    {
        canEditTextProperty.setStrongValue(canEditText);
    }

    public final void setFontStyle(FontStyle fontStyle)
    {
        fontStyleProperty.setStrongValue(fontStyle);
    }

    public final void setText(CharSequence text)
    {
        textProperty.setStrongValue(text);
    }

    public final void setTextGravity(int textGravity)
    {
        textGravityProperty.setStrongValue(textGravity);
    }

    private EditText getEditText()
    {
        return textEditor;
    }
}
