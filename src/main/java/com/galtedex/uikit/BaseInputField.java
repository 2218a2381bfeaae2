/*
 * Compound input field that inflates an edit box, an error label and an optional right-hand action
 * label. It configures them from XML attributes and keeps them in one shared visual state.
 * setError and resetErrorState set the state field, and applyState then pushes it to both bordered
 * children and shows or hides the error label. The padding worked out during setup, including the
 * room for the action label, reaches the edit box only when the field is attached to a window.
 * Text watchers added through the helper methods are returned, so callers can detach them later.
 */
package com.galtedex.uikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galtedex.android.R;

import app.common.ext.ColorUtils;
import app.ui.Styleables;
import app.ui.input.InputFieldStyle;
import app.ui.input.InputFocusListener;
import app.ui.input.InputTextWatcher;
import app.ui.input.PaletteFillAdapter;
import app.ui.input.TextChangeWatcher;
import app.ui.input.paste.PasteCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class BaseInputField extends ConstraintLayout {
    public BackgroundTextView additionalActionView;
    /**
     * These padding values are in pixels. They are applied to the edit box only in
     * onAttachedToWindow.
     */
    public int bottomPadding = 16;
    public AppCompatTextView errorView;
    public Function2<? super View, ? super Boolean, Unit> focusChangeAction;
    public BackgroundEditText input;
    public int rightActionPadding = 16;
    public int rightPadding = 16;
    public InputState state = InputState.DEFAULT_STATE;
    public int topPadding = 16;

    /**
     * applyState and the children's setState test these ordinals, so the order of the constants is
     * part of the behaviour.
     */
    public enum InputState {
        ERROR_STATE,
        FOCUS_STATE,
        DEFAULT_STATE
    }

    public BaseInputField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating with this view as root makes the layout's views children of this field, so the
        // findViewById calls below resolve inside it. The casts fail if those views have other
        // types.
        View.inflate(context, R.layout.layout_input_field, this);
        View findViewById = findViewById(R.id.input);
        this.input = (BackgroundEditText) findViewById;
        View findViewById2 = findViewById(R.id.error);
        this.errorView = (AppCompatTextView) findViewById2;
        View findViewById3 = findViewById(R.id.additionalAction);
        this.additionalActionView = (BackgroundTextView) findViewById3;
        // Each read below falls back to its given default when the attribute is absent. The array
        // is recycled in finally even if a setter throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.baseInputField, 0, 0);
        try {
            this.input.setHintTextColor(obtainStyledAttributes.getColor(16, ContextCompat.getColor(getContext(), R.color.text_color_3)));
            this.input.setHint(obtainStyledAttributes.getString(2));
            setText(obtainStyledAttributes.getString(1));
            this.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(obtainStyledAttributes.getInt(5, 131073))});
            TextView textView = this.input;
            textView.setSingleLine(obtainStyledAttributes.getBoolean(4, true));
            this.input.setInputType(obtainStyledAttributes.getInt(7, 1));
            this.input.setImeOptions(obtainStyledAttributes.getInt(8, 0));
            // focusColor is written on the InputFieldStyle class itself. Every field's focused
            // border therefore uses the value set by the most recently constructed field.
            InputFieldStyle.focusColor = obtainStyledAttributes.getColor(13, ContextCompat.getColor(getContext(), R.color.border_1));
            this.additionalActionView.setTextColor(obtainStyledAttributes.getColor(13, ContextCompat.getColor(getContext(), R.color.colorPrimary)));
            // Dimension defaults here are raw pixels: 6 px corners and a 52 px height. The edit
            // box was already built by the inflate call, so its border keeps the corner radius
            // that was current at that time.
            InputFieldStyle.cornerRadius = obtainStyledAttributes.getDimensionPixelSize(19, 6);
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(17, 52);
            Drawable drawable = obtainStyledAttributes.getDrawable(9);
            Drawable drawable2 = obtainStyledAttributes.getDrawable(10);
            this.input.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, drawable2, (Drawable) null);
            this.input.setCompoundDrawables(drawable, null, drawable2, null);
            this.input.setCompoundDrawablePadding(obtainStyledAttributes.getDimensionPixelSize(6, 0));
            this.input.setCursorVisible(obtainStyledAttributes.getBoolean(3, true));
            this.input.setHeight(dimensionPixelSize);
            this.rightActionPadding = obtainStyledAttributes.getDimensionPixelSize(14, 16);
            this.input.setGravity(obtainStyledAttributes.getInt(0, 16));
            String string = obtainStyledAttributes.getString(15);
            // Setting both the maximum and the exact line count to errorLines (2 by default)
            // reserves the label's height even when it is empty.
            int errorLines = obtainStyledAttributes.getInt(18, 2);
            this.errorView.setMaxLines(errorLines);
            this.errorView.setTextSize(11.0f);
            this.errorView.setLines(errorLines);
            // setError runs applyState, so the children get their first state colours here.
            // setRightAction(null) hides the action label and sets rightPadding.
            setError(string);
            setRightAction(null);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // These run after the attribute block. The single-line transformation and the one-line
        // limit therefore override what the attributes set.
        this.input.setTransformationMethod(new SingleLineTransformationMethod());
        this.input.setLines(1);
        this.input.setMaxLines(1);
        this.input.setOnFocusChangeListener(new InputFocusListener(this));
        this.input.addTextChangedListener(new InputTextWatcher(this));
        this.input.clearFocus();
    }

    /**
     * ERROR_STATE (ordinal 0) makes the error label VISIBLE. FOCUS_STATE and DEFAULT_STATE make it
     * INVISIBLE, so it keeps its space. The text is set first, so setError("Required") shows
     * "Required", and a later setError(null) leaves an empty, invisible label.
     */
    public final void applyState(String error) {
        this.input.setState(this.state);
        this.additionalActionView.setState(this.state);
        this.errorView.setText(error);
        int ordinal = this.state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 2) {
                this.errorView.setVisibility(4);
                return;
            }
            return;
        }
        this.errorView.setVisibility(0);
    }

    /**
     * Each call adds one more watcher. The returned watcher can be passed to
     * removeTextChangedListener to detach it.
     */
    public TextWatcher addTextChangedAction(final Function1<? super Editable, Unit> action) {
        TextView textView = this.input;
        EditableConsumer editableConsumer = new EditableConsumer(action);
        PaletteFillAdapter paletteFillAdapter = new PaletteFillAdapter(editableConsumer);
        textView.addTextChangedListener(paletteFillAdapter);
        return paletteFillAdapter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BackgroundEditText input = this.input;
        // Each setPadding call replaces one side and reads the others back, so the left padding
        // from the layout stays. Later changes to these fields show only after the next attach.
        input.setPadding(input.getPaddingLeft(), input.getPaddingTop(), this.rightPadding, input.getPaddingBottom());
        input.setPadding(input.getPaddingLeft(), this.topPadding, input.getPaddingRight(), input.getPaddingBottom());
        input.setPadding(input.getPaddingLeft(), input.getPaddingTop(), input.getPaddingRight(), this.bottomPadding);
    }

    /**
     * The watcher receives the edit box as well as the wrapped action. The returned watcher allows
     * removal.
     */
    public TextWatcher addTextChangedCallback(final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> action) {
        BackgroundEditText backgroundEditText = this.input;
        TextChangeConsumer textChangeConsumer = new TextChangeConsumer(action);
        TextChangeWatcher textChangeWatcher = new TextChangeWatcher(backgroundEditText, textChangeConsumer);
        backgroundEditText.addTextChangedListener(textChangeWatcher);
        return textChangeWatcher;
    }

    // Makes the input non-editable; a click focuses it and runs the action.
    public void setOnEditClick(final Function0<Unit> action) {
        // Turning focus off and removing the key listener stops keyboard editing. The key listener
        // stays null after a click, so the focused field still accepts no typing.
        clearFocus();
        this.input.setFocusable(false);
        this.input.setKeyListener(null);
        this.input.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseInputField.this.input.setFocusable(true);
                BaseInputField.this.input.requestFocus();
                Function0<Unit> callback = action;
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    /**
     * Any non-null error, even an empty string, puts the field in ERROR_STATE and shows the label.
     * A null error picks FOCUS_STATE when this field or one of its children holds focus, and
     * DEFAULT_STATE otherwise.
     */
    public void setError(String error) {
        if (error != null) {
            this.state = InputState.ERROR_STATE;
            applyState(error);
            return;
        }
        this.state = hasFocus() ? InputState.FOCUS_STATE : InputState.DEFAULT_STATE;
        applyState((String) null);
    }

    /**
     * Unlike setError(null), this ignores focus and always returns to DEFAULT_STATE.
     */
    public void resetErrorState() {
        this.state = InputState.DEFAULT_STATE;
        applyState((String) null);
    }

    /** The sign-in screen's name for {@link #resetErrorState()}. */
    public void resetState() {
        resetErrorState();
    }

    /** Hears every change of the input's text (the sign-in screen's e-mail listener). */
    public void setTextListener(TextWatcher watcher) {
        this.input.addTextChangedListener(watcher);
    }

    /** After each change, tells listener whether the field holds text and shows no error. */
    public void setValidityListener(final Function1<? super Boolean, Unit> listener) {
        // This runs only on text changes, so a setError call alone does not notify the listener.
        // For example, text "a" with an empty error label gives true, and any error text gives
        // false. Each call adds another watcher.
        addTextChangedAction(new Function1<Editable, Unit>() {
            @Override
            public Unit invoke(Editable text) {
                listener.invoke(text != null && text.length() > 0 && getError().isEmpty());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * This reads back the label's text, so it is the empty string after setError(null) or
     * resetErrorState.
     */
    public String getError() {
        return this.errorView.getText().toString();
    }

    public TextView getErrorField() {
        return getErrorTextView();
    }

    public AppCompatTextView getErrorTextView() {
        return this.errorView;
    }

    public Editable getText() {
        return this.input.getText();
    }

    public void setFocusChangeAction(Function2<? super View, ? super Boolean, Unit> action) {
        this.focusChangeAction = action;
    }

    /**
     * Returns null, not 0, when the edit box has no Editable.
     */
    public Integer getTextLength() {
        Editable text = this.input.getText();
        if (text != null) {
            return Integer.valueOf(text.length());
        }
        return null;
    }

    public void enableCursorToEnd() {
        this.input.setCursorToEnd(true);
    }

    public void setErrorTextColor(ColorStateList color) {
        this.errorView.setTextColor(color);
    }

    public void setFilters(InputFilter[] filters) {
        this.input.setFilters(filters);
    }

    public void setHint(String hint) {
        this.input.setHint(hint);
    }

    public void setInputType(int inputType) {
        this.input.setInputType(inputType);
    }

    public final void setIsPinCodeMode(boolean pinCodeMode) {
        this.input.setPinCodeMode(pinCodeMode);
    }

    public final void setPasteCallback(PasteCallback callback) {
        this.input.setPasteCallback(callback);
    }

    public void setRightAction(final Function0<Unit> action) {
        // With an action, the label becomes VISIBLE and 70 dp of room is added to
        // rightActionPadding. Without one, the label is GONE. With the default of 16, rightPadding
        // becomes 16 plus 70 dp in pixels. The new padding reaches the edit box only at the next
        // onAttachedToWindow, because invalidate does not reapply it.
        if (action != null) {
            this.additionalActionView.setVisibility(0);
            this.rightPadding = this.rightActionPadding + ColorUtils.dpToPxInt(70);
            this.additionalActionView.setOnClickListener(new ClickActionListener(action));
        } else {
            this.additionalActionView.setVisibility(8);
            this.rightPadding = ColorUtils.dpToPxInt(this.rightActionPadding);
        }
        invalidate();
    }

    public void setSelection(Integer selection) {
        // A null selection puts the caret at 0.
        this.input.setSelection(selection != null ? selection.intValue() : 0);
    }

    public void setText(String text) {
        this.input.setText(text);
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        this.input.setTransformationMethod(transformationMethod);
    }
}
