/*
 * Exercises UI kit views inside a real activity. show attaches each view to the window so focus
 * and layout work. The tests check how PinCodeInput handles a paste, moves focus forward and back,
 * and clears its errors. They check how BaseInputField shows and clears an error, and how the
 * progress indicators animate, call back and measure.
 */
package com.galtedex.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UI kit's views inflated in an activity and used as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {

    /**
     * The view is placed under a FrameLayout root that becomes the content view, so it is attached
     * to a window and can take focus.
     */
    private static <T extends View> T show(T view, Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        return view;
    }

    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is applied before the kit views are built in this activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        return activity;
    }

    @Test
    public void pinInputTakesAPastedCodeAndMovesFocusAsDigitsAreTyped() {
        Activity activity = activity();
        PinCodeInput pin = show(new PinCodeInput(activity, null), activity);

        pin.digitField1.setText("482913"); // a six-digit paste into the first field
        // getText returns all six digits, so the pasted code was spread across the fields.
        assertEquals("482913", pin.getText());

        pin.clearAll();
        assertEquals("", pin.getText());
        // The first field needs focus so the move to the next field can be seen.
        pin.digitField1.input.requestFocus();
        pin.digitField1.setText("7");
        // One digit moves focus to the next field.
        assertTrue(pin.digitField2.input.hasFocus());
        pin.digitField2.setText("1");
        pin.digitField2.setText("");  // deleting goes back one field
        assertTrue(pin.digitField1.input.hasFocus());
    }

    @Test
    public void pinInputErrorsAreClearedByTheNextDigit() {
        Activity activity = activity();
        PinCodeInput pin = show(new PinCodeInput(activity, null), activity);
        pin.setText("111111");
        pin.showErrors();
        assertTrue(pin.hasError);
        // showErrors puts every field into the error state; field 4 is checked as a sample.
        assertEquals(BaseInputField.InputState.ERROR_STATE, pin.digitField4.state);

        // Any typed digit clears the error for the whole input, not just for this field.
        pin.digitField3.setText("2");

        assertFalse(pin.hasError);
        assertEquals(BaseInputField.InputState.FOCUS_STATE, pin.digitField4.state); // focus moved on
        assertEquals(BaseInputField.InputState.DEFAULT_STATE, pin.digitField5.state);
        pin.fillCode("12"); // too short to be a code: ignored
        // Field 3 now holds 2, so the text is "112111".
        assertEquals("112111", pin.getText());
    }

    @Test
    public void inputFieldShowsAndClearsItsError() {
        Activity activity = activity();
        BaseInputField field = show(new BaseInputField(activity, null), activity);

        field.setError("Wrong address");
        assertEquals(View.VISIBLE, field.errorView.getVisibility());
        assertEquals("Wrong address", field.getError());
        // The inner input takes the error state along with the visible message.
        assertSame(BaseInputField.InputState.ERROR_STATE, field.input.state);

        field.setText("0xabc"); // typing clears the error
        assertEquals(View.INVISIBLE, field.errorView.getVisibility());
        // "0xabc" has five characters.
        assertEquals(Integer.valueOf(5), field.getTextLength());

        field.setRightAction(null);
        // A null action hides its view completely (GONE, not INVISIBLE).
        assertEquals(View.GONE, field.additionalActionView.getVisibility());
    }

    @Test
    public void stepIndicatorAnimatesToItsValueAndReportsCompletion() {
        Activity activity = activity();
        StepViewProgressIndicator indicator = show(new StepViewProgressIndicator(activity, null), activity);
        // A one-element array, because a Java lambda cannot assign a local variable.
        boolean[] completed = {false};
        indicator.setCompletionCallback(() -> {
            completed[0] = true;
            // The callback is a Kotlin function type returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });

        // Progress 3 of 4, animated, so the values and callback only settle once the looper runs.
        indicator.setProgressValues(3f, 4f, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals(3f, indicator.progress, 0.001f);
        assertEquals(4f, indicator.maxProgress, 0.001f);
        assertTrue(completed[0]);

        MyProgressIndicator plain = show(new MyProgressIndicator(activity, null), activity);
        plain.setProgress(40f);
        // An exact 100 by 100 spec must give a measured width of exactly 100.
        plain.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, plain.getMeasuredWidth());
    }
}
