/*
 * Picks one of two Material 3 color schemes from a dark-mode flag, which defaults to the system
 * setting, and hands it to the composable content through MaterialTheme.
 */
package zendesk.ui.android.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Only the background and surface-variant roles are overridden, so every other role keeps the
 * Material 3 default for light or dark.
 */
private val LightColors: ColorScheme = lightColorScheme(
    background = Color.White,
    onBackground = Color.Black,
    surfaceVariant = Color.LightGray,
    onSurfaceVariant = Color.Black,
)

private val DarkColors: ColorScheme = darkColorScheme(
    background = Color.Black,
    onBackground = Color.White,
    surfaceVariant = Color.LightGray,
    onSurfaceVariant = Color.White,
)

@Composable
fun UiComposeAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors: ColorScheme = if (!darkTheme) LightColors else DarkColors
    MaterialTheme(colorScheme = colors, content = content)
}
