/*
 * Draws a small pill label in one color, with faint and stronger tints of that color as its fill
 * and border. Text, sizes, alphas and corner rounding all come from resources, so the look is
 * tuned there.
 */
package zendesk.ui.android.conversations.cell

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import zendesk.ui.android.R
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.floatResources
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme

/**
 * The shape default uses the Int overload of RoundedCornerShape, which reads the resource as a
 * percent of the shorter side, so 50 would give fully round ends.
 */
@Composable
internal fun EndedLabel(
    color: Color,
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.zuia_end_conversation_pill_label),
    shape: RoundedCornerShape = RoundedCornerShape(
        integerResource(R.integer.zuia_ended_label_corner_radius)
    ),
) {
    // The caller's modifier runs first. Padding comes after background and border, so the fill and
    // outline wrap the padded text. Each dimen's raw number is turned into sp, so 12dp becomes
    // 12.sp and scales with the user's font size.
    Text(
        modifier = modifier.then(
            Modifier
                .wrapContentSize()
                .background(
                    color.copy(
                        floatResources(R.dimen.zuia_ended_label_background_alpha)
                    ),
                    shape
                )
                .border(
                    dimensionResource(R.dimen.zuia_ended_label_border_width),
                    color.copy(
                        floatResources(R.dimen.zuia_ended_label_border_alpha)
                    ),
                    shape
                )
                .padding(
                    horizontal =
                    dimensionResource(R.dimen.zuia_ended_label_padding_horizontal),
                    vertical =
                    dimensionResource(R.dimen.zuia_ended_label_padding_vertical)
                )
                .testTag("ZUIEndedLabelTag")
        ),
        text = text,
        color = color,
        style = TextStyle(
            fontSize =
            dimensionResource(R.dimen.zuia_ended_label_text_size).value.sp,
            fontWeight = FontWeight.Medium,
            lineHeight =
            dimensionResource(R.dimen.zuia_ended_label_line_height).value.sp,
            letterSpacing =
            dimensionResource(R.dimen.zuia_ended_label_letter_spacing).value.sp,
        )
    )
}

/**
 * Renders the label with the theme's secondary color in each preview theme.
 */
@PreviewThemes
@Composable
private fun EndedLabelPreview() = UiComposeAndroidTheme {
    EndedLabel(
        color = MaterialTheme.colorScheme.secondary
    )
}
