/*
 * Renders a full-width Material 3 button whose padding, minimum height, text metrics and line
 * limit come from Android resources, while the caller supplies the colors for the enabled and
 * disabled states. When isLoading is true, the label is replaced by LoadingImage. LoadingImage is
 * a tinted animated vector whose target state flips in a coroutine loop, so it plays back and
 * forth for as long as it stays in composition. Clicks reach the caller only through the wrapper
 * that debounceOnClick returns. Four private previews show the default, loading, disabled and
 * long-text cases inside UiComposeAndroidTheme.
 */
package zendesk.ui.android.common.button

import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.animation.graphics.vector.rememberAnimatedVectorPainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import zendesk.core.ui.android.internal.composable.common.debounceOnClick
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * isLoading does not disable the button, because only enabled feeds the Button's enabled flag and
 * color choice. A loading button still accepts clicks unless the caller also passes enabled =
 * false. The default shape is a RoundedCornerShape whose corner size is read from a dimension
 * resource during composition.
 */
@Composable
fun ActionButton(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    disabledContentColor: Color,
    disabledBackgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    shape: Shape = dimensionResource(
        R.dimen.zuia_carousel_button_corner_size_compose
    ).let { RoundedCornerShape(it) }
) {
    // The Button receives this wrapper instead of onClick itself, so any change to click handling
    // goes through debounceOnClick.
    val debouncedOnClick = debounceOnClick(onClick)
    // Start and end use the same medium horizontal spacing, and top and bottom use the small
    // spacing, giving a symmetric inset for contentPadding.
    val startPadding = dimensionResource(R.dimen.zuia_horizontal_spacing_medium)
    val endPadding = dimensionResource(R.dimen.zuia_horizontal_spacing_medium)
    val topPadding = dimensionResource(R.dimen.zuia_spacing_small)
    val bottomPadding = dimensionResource(R.dimen.zuia_spacing_small)

    // fillMaxWidth is chained after the caller's modifier, so the button takes whatever width
    // remains after it. defaultMinSize only sets a floor on height, so a label spread over several
    // lines can make the button taller.
    Button(
        onClick = debouncedOnClick,
        modifier = modifier.fillMaxWidth().defaultMinSize(
            minHeight = dimensionResource(R.dimen.zuia_button_minHeight)
        ),
        enabled = enabled,
        shape = shape,
        colors = ButtonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor
        ),
        contentPadding = PaddingValues(
            start = startPadding,
            end = endPadding,
            top = topPadding,
            bottom = bottomPadding
        )
    ) {
        // The spinner is tinted with textColor directly, so it keeps that color even when enabled
        // is false. The Text, by contrast, takes its color from the content color that
        // ButtonColors selects.
        if (isLoading) {
            LoadingImage(color = textColor)
        } else {
            val lineCount = integerResource(R.integer.zuia_button_line_count)
            // Each dimension is turned into sp by taking its raw number. For example, a 14dp
            // resource becomes 14.sp, so the label follows the user's font scale.
            val textStyle =
                TextStyle.Default.copy(
                    fontSize = dimensionResource(R.dimen.zuia_button_text_size)
                        .value.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = dimensionResource(
                        R.dimen.zuia_button_letter_spacing
                    ).value.sp,
                    lineHeight = dimensionResource(R.dimen.zuia_button_line_height)
                        .value.sp
                )
            // Text past lineCount lines ends in an ellipsis, which ActionButtonLongTextPreview
            // exercises.
            Text(
                text = text,
                textAlign = TextAlign.Center,
                maxLines = lineCount,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
        }
    }
}

/**
 * Every preview passes an empty onClick and changes only one or two arguments from the defaults.
 */
@PreviewThemes
@Composable
private fun ActionButtonPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Button",
            textColor = Color.White,
            backgroundColor = Color.Black,
            disabledContentColor = Color.Gray,
            disabledBackgroundColor = Color.DarkGray,
            onClick = {}
        )
    }
}

@PreviewThemes
@Composable
private fun ActionButtonLoadingPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Loading",
            textColor = Color.White,
            backgroundColor = Color.Black,
            disabledContentColor = Color.Gray,
            disabledBackgroundColor = Color.DarkGray,
            isLoading = true,
            onClick = {}
        )
    }
}

@PreviewThemes
@Composable
private fun ActionButtonDisabledPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Disabled",
            textColor = Color.White,
            backgroundColor = Color.Black,
            disabledContentColor = Color.Gray,
            disabledBackgroundColor = Color.DarkGray,
            enabled = false,
            onClick = {}
        )
    }
}

@PreviewThemes
@Composable
private fun ActionButtonLongTextPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Long button text that should be truncated in multiple lines." +
                "The button should still be readable with ellipsis.",
            textColor = Color.White,
            backgroundColor = Color.Black,
            disabledContentColor = Color.Gray,
            disabledBackgroundColor = Color.DarkGray,
            onClick = {}
        )
    }
}

/**
 * Draws the juggle animation at a fixed size from a dimension resource, with every drawn pixel
 * tinted by color and a content description taken from a string resource.
 */
@Composable
private fun LoadingImage(
    color: Color,
    modifier: Modifier = Modifier
) {
    val animatedImage = AnimatedImageVector.animatedVectorResource(
        R.drawable.zuia_animation_loading_juggle
    )

    // Remembered so the current direction survives recomposition. rememberAnimatedVectorPainter
    // animates toward the end state while this is true and back toward the start while it is
    // false.
    val atEnd = remember { mutableStateOf(false) }

    // Toggles the animation direction every second so it keeps playing back and forth
    LaunchedEffect(Unit) {
        // LaunchedEffect is keyed on Unit, so the loop starts once and is not restarted when color
        // changes. It ends when the coroutine is cancelled as LoadingImage leaves composition.
        while (isActive) {
            // The first pass flips false to true before any delay, so the forward run starts at
            // once. After that, the direction changes at 1 s, 2 s, 3 s and so on, regardless of
            // how long the drawable's own animation lasts.
            atEnd.value = !atEnd.value
            delay(1000)
        }
    }

    Image(
        painter = rememberAnimatedVectorPainter(animatedImage, atEnd.value),
        contentDescription = stringResource(R.string.zuia_accessibility_loading_label),
        modifier = modifier.size(
            dimensionResource(
                R.dimen
                    .zuia_end_conversation_menu_end_conversation_loading_animation_size
            )
        ),
        colorFilter = ColorFilter.tint(color)
    )
}
