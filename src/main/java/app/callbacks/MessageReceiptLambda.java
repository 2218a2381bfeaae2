/*
 * A one-argument Kotlin function object whose behaviour depends on which constructor built it.
 * Kind 0 passes a MessageReceiptRendering to a static receipt helper, together with the captured
 * theme, receipt, direction, status and two flags. Kind 1 handles a tap at an Offset in a text
 * field: it requests focus or shows the keyboard, then either moves the cursor to the tapped
 * character or passes the offset on to the selection object. The kinds share the four Object
 * fields, so each kind casts them back to the types its constructor stored.
 */
package app.callbacks;

import keyboard.KeyboardController;
import keyboard.KeyboardControllerImpl;

import textrange.TextRanges;

import app.dispatch4.Dispatcher;

import app.runtime.AnchoredState;

import editing.EditingValue;
import editing.ResultCallback;

import androidx.compose.foundation.text.HandleState;
import androidx.compose.foundation.text.selection.f_2;

import geometry.Offset;

import input.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import textfield.PendingIntentSender;
import textfield.SelectionHandle;
import textfield.TextLayoutProxy;

import zendesk.conversationkit.android.model.MessageStatus;
import zendesk.core.ui.android.internal.model.MessageDirection;
import zendesk.messaging.android.internal.conversationscreen.delegates.AdapterDelegatesHelper;
import zendesk.messaging.android.internal.model.MessageReceipt;
import zendesk.messaging.android.internal.model.MessagingTheme;
import zendesk.ui.android.conversation.receipt.MessageReceiptRendering;

public final class MessageReceiptLambda implements Function1 {

    public final boolean enabled;
    public final int kind;
    public final boolean selectable;
    public final Object status;
    public final Object theme;
    public final Object receipt;
    public final Object selectionState;

    /**
     * Sets kind 0 and stores the message direction in selectionState and the status in status,
     * which invoke casts back in that order.
     */
    public MessageReceiptLambda(MessagingTheme messagingTheme, MessageReceipt messageReceipt, boolean enabled, MessageDirection messageDirection, MessageStatus messageStatus, boolean selectable) {
        this.kind = 0;
        this.theme = messagingTheme;
        this.receipt = messageReceipt;
        this.enabled = enabled;
        this.selectionState = messageDirection;
        this.status = messageStatus;
        this.selectable = selectable;
    }

    /**
     * Sets kind 1 and reuses the same fields: theme holds the handle, receipt the focus requester,
     * selectionState the selection object and status the offset mapping.
     */
    public MessageReceiptLambda(SelectionHandle selectionHandle, FocusRequester focusRequester, boolean enabled, boolean selectable, f_2 selectionManager, ResultCallback offsetMapping) {
        this.kind = 1;
        this.theme = selectionHandle;
        this.receipt = focusRequester;
        this.enabled = enabled;
        this.selectable = selectable;
        this.selectionState = selectionManager;
        this.status = offsetMapping;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AdapterDelegatesHelper.a((MessagingTheme) this.theme, (MessageReceipt) this.receipt, this.enabled, (MessageDirection) this.selectionState, (MessageStatus) this.status, this.selectable, (MessageReceiptRendering) obj);
            default:
                SelectionHandle selectionHandle = (SelectionHandle) this.theme;
                FocusRequester focusRequester = (FocusRequester) this.receipt;
                f_2 selectionRegistrar = (f_2) this.selectionState;
                ResultCallback offsetMapping = (ResultCallback) this.status;
                Offset offset = (Offset) obj;
                // Tap: take focus or show the keyboard, then place the cursor or clear the selection
                if (!selectionHandle.hasFocus()) {
                    FocusRequester.requestFocus(focusRequester);
                } else if (!this.enabled) {
                    KeyboardController keyboardController = selectionHandle.keyboardController;
                    if (keyboardController != null) {
                        ((KeyboardControllerImpl) keyboardController).show();
                    }
                }
                // Focus is read again after the request above rather than reusing the first
                // result; without focus, or with selectable false, the tap does nothing more.
                if (selectionHandle.hasFocus() && this.selectable) {
                    // Outside the Selection state the tap places a collapsed cursor; in the
                    // Selection state the offset goes to the selection object instead.
                    if (selectionHandle.getHandleState() != HandleState.Selection) {
                        TextLayoutProxy layoutResult = selectionHandle.getLayoutResult();
                        // Without a layout result the tap cannot be mapped to a character, so it
                        // is ignored.
                        if (layoutResult != null) {
                            long position = offset.packedValue;
                            Dispatcher dispatcher = selectionHandle.dispatcher;
                            PendingIntentSender onValueChange = selectionHandle.onValueChange;
                            // The tap position becomes a character offset in the laid-out text and
                            // is then converted by offsetMapping.toOriginalOffset. For example, a
                            // result of 4 produces the range 4 to 4, an empty selection at that
                            // point.
                            int cursor = offsetMapping.toOriginalOffset(layoutResult.getOffsetForPosition(position, true));
                            // Copies the dispatcher's current EditingValue with the new selection
                            // range and sends the copy through onValueChange.
                            onValueChange.invoke(EditingValue.copy((EditingValue) dispatcher.value, null, TextRanges.of(cursor, cursor), 5));
                            // The Cursor handle state is set only when the field text is
                            // non-empty, so an empty field keeps its previous handle state.
                            if (selectionHandle.textDelegate.text.text.length() > 0) {
                                ((AnchoredState) selectionHandle.handleStateHolder).setValue(HandleState.Cursor);
                            }
                        }
                    } else {
                        selectionRegistrar.i(offset);
                    }
                }
                // Kind 1 returns Unit whichever branch ran.
                return Unit.INSTANCE;
        }
    }
}
