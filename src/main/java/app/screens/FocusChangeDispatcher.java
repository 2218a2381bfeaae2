/*
 * One focus listener class serves several widgets, with the int type given at construction
 * choosing which branch of onFocusChange runs and how the untyped target is cast. Branches emit a
 * focus event, recompute selection state, update an expand animator, hide the soft keyboard once
 * no field in a group holds focus, or forward to a widget's own handler. Type and target must
 * match, since a mismatched pair fails with ClassCastException at the first focus change.
 */
package app.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import events.FocusEvent;

import textfield.ExpandAnimator;
import textfield.SelectionHelper;

import com.ixrevan.sns.core.widget.SNSDateInputLayout;
import com.ixrevan.sns.core.widget.SNSDateTimeInputLayout;

import zendesk.ui.android.conversation.form.FieldView;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                EventEmitterView eventEmitterView = (EventEmitterView) this.target;
                // The event type is 18 when focus is gained and 16 when it is lost.
                int eventType = hasFocus ? 18 : 16;
                int surfaceId = eventEmitterView.surfaceId;
                eventEmitterView.dispatchEvent(new FocusEvent(surfaceId, eventEmitterView.getId(), eventType));
                return;
            case 1:
                SelectionHelper selectionHelper = (SelectionHelper) this.target;
                // The hasFocus flag is ignored here; the helper recomputes its state and applies
                // it.
                selectionHelper.applyState(selectionHelper.computeState());
                return;
            case 2:
                ExpandAnimator expandAnimator = (ExpandAnimator) this.target;
                expandAnimator.focused = hasFocus;
                expandAnimator.refresh();
                // Losing focus also collapses the animator and clears its expanded flag; gaining
                // focus changes nothing beyond the refresh above.
                if (!hasFocus) {
                    expandAnimator.setExpanded(false);
                    expandAnimator.expanded = false;
                    return;
                }
                return;
            case 3:
                // The target is an array of fields; if any of them still has focus, focus only
                // moved within the group and the keyboard is left alone.
                for (EditText editText : (EditText[]) this.target) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                // getSystemService can return null, hence the check; the keyboard is hidden using
                // the window token of the view whose focus changed.
                InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            case 4:
                SNSDateInputLayout.v((SNSDateInputLayout) this.target, view, hasFocus);
                return;
            case 5:
                SNSDateTimeInputLayout.v((SNSDateTimeInputLayout) this.target, view, hasFocus);
                return;
            // Every type outside 0 to 5 lands here, so any unexpected value is treated as a
            // FieldView target.
            default:
                FieldView.h((FieldView) this.target, view, hasFocus);
                return;
        }
    }
}
