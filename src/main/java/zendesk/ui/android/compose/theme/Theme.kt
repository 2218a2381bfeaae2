package zendesk.ui.android.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import q1.v_2

private val LightColors: ColorScheme = lightColorScheme(
    background = v_2.e,
    onBackground = v_2.b,
    surfaceVariant = v_2.c,
    onSurfaceVariant = v_2.b,
)

/**
 * Mirror of LightColors: background and onBackground swap roles, while surfaceVariant keeps the
 * same value in both palettes.
 */
private val DarkColors: ColorScheme = darkColorScheme(
    background = v_2.b,
    onBackground = v_2.e,
    surfaceVariant = v_2.c,
    onSurfaceVariant = v_2.e,
)

@Composable
fun UiComposeAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting, so callers can still force either palette.
    val colors: ColorScheme = if (!darkTheme) LightColors else DarkColors
    MaterialTheme(colorScheme = colors, content = content)
}
