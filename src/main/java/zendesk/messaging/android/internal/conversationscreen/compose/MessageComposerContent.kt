/*
 * Shows a message composer while isVisible is true, keeping its text, focus and a send-active flag
 * in saveable state so they survive recreation. Typed text reaches onTextChanged through
 * TypingDebouncer, which waits 20 ms after the last change. Sending passes the text to
 * onSendButtonClicked, clears the field and sets the flag false until SendButtonDebouncer sets it
 * back after 500 ms.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import zendesk.ui.android.conversation.composer.MessageComposer

@Composable
internal fun MessageComposerContent(
    isVisible: Boolean,
    initialText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    defaultColor: Color,
    backgroundColor: Color,
    focusColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (isVisible) {
        val focusState = rememberSaveable { mutableStateOf(false) }
        // rememberSaveable reads initialText only on first composition, so later values arrive
        // only through the effect below.
        val composerText = rememberSaveable { mutableStateOf(initialText) }

        // Restore the initial text only when nothing has been typed yet
        LaunchedEffect(initialText) {
            if (composerText.value.isEmpty() && initialText.isNotEmpty()) {
                composerText.value = initialText
            }
        }
        val isSendButtonActive = rememberSaveable { mutableStateOf(true) }

        TypingDebouncer(composerText = composerText.value, onTextChanged = onTextChanged)
        SendButtonDebouncer(
            isSendButtonActive = isSendButtonActive.value,
            setSendButtonActive = { isSendButtonActive.value = true },
        )

        // Example: unfocused with empty text uses defaultColor, and focusing or typing any
        // character switches to focusColor.
        val sendButtonColor =
            if (!focusState.value && composerText.value.isEmpty()) defaultColor else focusColor
        MessageComposer(
            composerText.value,
            { composerText.value = it },
            enabled,
            showAttachment,
            sendIconColor = sendButtonColor,
            cursorColor = defaultColor,
            textColor = defaultColor,
            backgroundColor = backgroundColor,
            hintTextColor = defaultColor,
            iconTint = defaultColor,
            onAttachButtonClicked = { onAttachButtonClicked() },
            onSendButtonClicked = {
                onSendButtonClicked(it)
                composerText.value = ""
                isSendButtonActive.value = false
            },
            onFocusChanged = { focusState.value = it },
            modifier = modifier.background(backgroundColor),
        )
    }
}

@Composable
private fun TypingDebouncer(composerText: String, onTextChanged: (String) -> Unit, minimumIntervalMillis: Long = 20L) {
    val onComposerTextChanged = rememberUpdatedState(onTextChanged)
    // Each new text restarts this effect and cancels the pending delay, so with 20 ms, typing "a"
    // then "ab" 10 ms apart reports only "ab". rememberUpdatedState lets the callback change
    // without restarting the wait.
    LaunchedEffect(composerText) {
        delay(minimumIntervalMillis)
        onComposerTextChanged.value(composerText)
    }
}

@Composable
private fun SendButtonDebouncer(isSendButtonActive: Boolean, setSendButtonActive: () -> Unit, minimumIntervalMillis: Long = 500L) {
    val updateButton = rememberUpdatedState(setSendButtonActive)
    // Restarts only when the flag changes: a false value starts a 500 ms wait before
    // setSendButtonActive runs, and a true value does nothing.
    LaunchedEffect(isSendButtonActive) {
        if (isSendButtonActive.not()) {
            delay(minimumIntervalMillis)
            updateButton.value()
        }
    }
}
