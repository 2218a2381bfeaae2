package zendesk.ui.compose.android.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** The compose UI module's theme: the same palettes as the ui module's theme. */
@Composable
fun UiComposeAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) = zendesk.ui.android.compose.theme.UiComposeAndroidTheme(darkTheme, content)
