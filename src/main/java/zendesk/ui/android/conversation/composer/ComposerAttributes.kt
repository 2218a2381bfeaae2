/*
 * Holds one shared keyboard setup for composer text input, plus a constant weight.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

internal object ComposerAttributes {
    /**
     * Built once and reused; ImeAction.Default lets the platform choose the action key.
     */
    val keyboardOptions: KeyboardOptions =
        KeyboardOptions(autoCorrectEnabled = true, keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
    const val MaxWeight: Float = 1f
}
