/*
 * Presents six single-character input fields as one six-character code entry. Reading joins the
 * fields' texts in order, and writing splits a code one character per field, so field order is the
 * code's character order. Errors are shown or cleared on all six fields at once, and hasError
 * records which was done last. The constructor inflates the layout, looks up the fields and gives
 * each one focus and text-change listeners plus this view as its paste handler, so a pasted code
 * comes back through fillCode. The fields must exist before any other method runs, since every
 * method uses them unchecked.
 */
package com.galtedex.uikit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.input.PasteCallback;

import com.galtedex.android.R;

import unnamed.FieldKeyListener;
import unnamed.FieldTextListener;

public final class PinCodeInput extends ConstraintLayout implements PasteCallback {
    /**
     * Set to true by showErrors and to false by clearErrors.
     */
    public boolean hasError;
    public String scratchA = "";
    public String scratchB = "";
    public String scratchC = "";
    public String scratchD = "";
    public String scratchE = "";
    public String scratchK = "";

    /**
     * Assigned in the constructor from the layout ids field_1 to field_6, and field N always holds
     * character N of the code.
     */
    public BaseInputField digitField1;
    public BaseInputField digitField2;
    public BaseInputField digitField3;
    public BaseInputField digitField4;
    public BaseInputField digitField5;
    public BaseInputField digitField6;

    /**
     * Static helper that takes the instance explicitly. A null error removes the error state from
     * each field, and the flag is then reset to match.
     */
    public static final void clearErrors(PinCodeInput input) {
        BaseInputField fld1 = input.digitField1;
        fld1.setError(null);
        BaseInputField fld2 = input.digitField2;
        fld2.setError(null);
        BaseInputField fld3 = input.digitField3;
        fld3.setError(null);
        BaseInputField fld4 = input.digitField4;
        fld4.setError(null);
        BaseInputField fld5 = input.digitField5;
        fld5.setError(null);
        BaseInputField fld6 = input.digitField6;
        fld6.setError(null);

        input.hasError = false;
    }

    /**
     * Focus is taken from each field's inner input before the errors are set.
     */
    public final void showErrors() {
        BaseInputField digitField16 = this.digitField1;
        digitField16.input.clearFocus();
        BaseInputField digitField26 = this.digitField2;
        digitField26.input.clearFocus();
        BaseInputField digitField36 = this.digitField3;
        digitField36.input.clearFocus();
        BaseInputField digitField46 = this.digitField4;
        digitField46.input.clearFocus();
        BaseInputField digitField56 = this.digitField5;
        digitField56.input.clearFocus();
        BaseInputField digitField6 = this.digitField6;
        digitField6.input.clearFocus();

        BaseInputField digitField12 = this.digitField1;
        digitField12.input.clearFocus();
        BaseInputField fld1 = this.digitField1;
        // A single space is passed rather than null, so every field is put in its error state
        // without message text; null is what clearErrors uses to remove it.
        fld1.setError(" ");
        BaseInputField fld2 = this.digitField2;
        fld2.setError(" ");
        BaseInputField fld3 = this.digitField3;
        fld3.setError(" ");
        BaseInputField fld4 = this.digitField4;
        fld4.setError(" ");
        BaseInputField fld5 = this.digitField5;
        fld5.setError(" ");
        BaseInputField fld6 = this.digitField6;
        fld6.setError(" ");
        hasError = true;
    }

    // Removes the first occurrence of target from text.
    public static final String removeFirstMatch(PinCodeInput input, String text, String target) {

        // Each step compares a one-character substring, so a target longer than one character
        // never matches. For text "1213" and target "1", index 0 matches and "213" is returned.
        // With no match, or empty text, the text comes back unchanged.
        for (int index = 0; index <= text.length() - 1; index++) {
            String current = text.substring(index, index + 1);
            if (!current.equals(target)) continue;
            // The capacity is one less than the input, because exactly one character is dropped.
            StringBuilder builder = new StringBuilder(text.length() - 1);
            builder.append(text, 0, index);
            builder.append(text, index + 1, text.length());
            return builder.toString();
        }
        return text;
    }

    @Override
    public void clearFocus() {
        // Unlike showErrors, this clears focus on each field itself rather than on its inner
        // input.
        super.clearFocus();
        BaseInputField digitField12 = this.digitField1;
        digitField12.clearFocus();
        BaseInputField digitField22 = this.digitField2;
        digitField22.clearFocus();
        BaseInputField digitField32 = this.digitField3;
        digitField32.clearFocus();
        BaseInputField digitField42 = this.digitField4;
        digitField42.clearFocus();
        BaseInputField digitField52 = this.digitField5;
        digitField52.clearFocus();
        BaseInputField digitField6 = this.digitField6;
        digitField6.clearFocus();
    }

    @Override
    public void fillCode(String code) {
        // Only a pasted code of exactly six characters is applied. Any other length, such as
        // "12345", is ignored without a message.
        if (code.length() > 0 && code.length() == 6) {
            setText(code);
        }
    }

    public final String getText() {
        // The leading empty string makes the plus signs join the six values as strings. For fields
        // holding 4, 0, 7, 1, 9, 2 the result is "407192".
        return "" + digitField1.getText() + digitField2.getText() + digitField3.getText() + digitField4.getText() + digitField5.getText() + digitField6.getText();
    }

    public final void clearAll() {
        // Fields are cleared from the sixth back to the first, and a field whose Editable is null
        // is skipped.
        Editable digitField6Text = this.digitField6.getText();
        if (digitField6Text != null) {
            digitField6Text.clear();
        }

        Editable digitField5Text = this.digitField5.getText();
        if (digitField5Text != null) {
            digitField5Text.clear();
        }

        Editable digitField4Text = this.digitField4.getText();
        if (digitField4Text != null) {
            digitField4Text.clear();
        }

        Editable digitField3Text = this.digitField3.getText();
        if (digitField3Text != null) {
            digitField3Text.clear();
        }

        Editable digitField2Text = this.digitField2.getText();
        if (digitField2Text != null) {
            digitField2Text.clear();
        }

        Editable digitField1Text = this.digitField1.getText();
        if (digitField1Text != null) {
            digitField1Text.clear();
        }
    }

    public final void setText(String s) {
        // Each substring takes the character at the field's position. A string longer than six
        // characters has its extra characters ignored.
        try {
            BaseInputField digitField12 = this.digitField1;
            String firstDigit = s.substring(0, 1);
            digitField12.setText(firstDigit);
            BaseInputField digitField22 = this.digitField2;
            String string = s.substring(1, 2);
            digitField22.setText(string);
            BaseInputField digitField32 = this.digitField3;
            string = s.substring(2, 3);
            digitField32.setText(string);
            BaseInputField digitField42 = this.digitField4;
            string = s.substring(3, 4);
            digitField42.setText(string);
            BaseInputField digitField52 = this.digitField5;
            string = s.substring(4, 5);
            digitField52.setText(string);
            BaseInputField digitField6 = this.digitField6;
            string = s.substring(5, 6);
            digitField6.setText(string);
        }
        catch (Exception exception) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.getContext(), (CharSequence)"Incorrect input pin-code", (int)0).show();
        }
    }

    /** Fills the fields with a pasted code (the two-factor screen's name for {@link #setText}). */
    public final void setPin(String pin) {
        setText(pin);
    }

    /** Whether all six fields hold a character. */
    public final boolean isCompleted() {
        return getText().length() == 6;
    }

    /** The code typed so far (the two-factor screen's name for {@link #getText}). */
    public final String getPinString() {
        return getText();
    }

    public PinCodeInput(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The layout must be inflated into this view before the lookups below can find the fields.
        // A view under those ids that isn't a BaseInputField makes the cast throw.
        View.inflate(context, R.layout.layout_pin_input, this);

        View view = this.findViewById(R.id.field_1);
        this.digitField1 = (BaseInputField)view;

        view = this.findViewById(R.id.field_2);
        this.digitField2 = (BaseInputField)view;

        view = this.findViewById(R.id.field_3);
        this.digitField3 = (BaseInputField)view;

        view = this.findViewById(R.id.field_4);
        this.digitField4 = (BaseInputField)view;

        view = this.findViewById(R.id.field_5);
        this.digitField5 = (BaseInputField)view;

        view = this.findViewById(R.id.field_6);
        this.digitField6 = (BaseInputField) view;

        // Each focus-change listener gets the field's zero-based position, 0 to 5, and this
        // container.
        this.digitField1.setFocusChangeAction(new FieldTextListener(0, this));
        this.digitField2.setFocusChangeAction(new FieldTextListener(1, this));
        this.digitField3.setFocusChangeAction(new FieldTextListener(2, this));
        this.digitField4.setFocusChangeAction(new FieldTextListener(3, this));
        this.digitField5.setFocusChangeAction(new FieldTextListener(4, this));
        this.digitField6.setFocusChangeAction(new FieldTextListener(5, this));
        this.digitField1.enableCursorToEnd();
        this.digitField2.enableCursorToEnd();
        this.digitField3.enableCursorToEnd();
        this.digitField4.enableCursorToEnd();
        this.digitField5.enableCursorToEnd();
        this.digitField6.enableCursorToEnd();
        this.digitField1.setIsPinCodeMode(true);
        this.digitField2.setIsPinCodeMode(true);
        this.digitField3.setIsPinCodeMode(true);
        this.digitField4.setIsPinCodeMode(true);
        this.digitField5.setIsPinCodeMode(true);
        this.digitField6.setIsPinCodeMode(true);
        // The text-change listeners don't get the field's position: fields 1 to 3 get 3 to 5, and
        // fields 4 to 6 get 0 to 2. Keep this mapping intact when rewiring the fields.
        this.digitField1.addTextChangedCallback(new FieldKeyListener(3, this));
        this.digitField2.addTextChangedCallback(new FieldKeyListener(4, this));
        this.digitField3.addTextChangedCallback(new FieldKeyListener(5, this));
        this.digitField4.addTextChangedCallback(new FieldKeyListener(0, this));
        this.digitField5.addTextChangedCallback(new FieldKeyListener(1, this));
        this.digitField6.addTextChangedCallback(new FieldKeyListener(2, this));
        // Every field hands a paste to this view, so a paste in any field fills all six through
        // fillCode.
        this.digitField1.setPasteCallback(this);
        this.digitField2.setPasteCallback(this);
        this.digitField3.setPasteCallback(this);
        this.digitField4.setPasteCallback(this);
        this.digitField5.setPasteCallback(this);
        this.digitField6.setPasteCallback(this);
    }
}
