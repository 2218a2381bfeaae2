/*
 * Renders a centered retry prompt: an error message above a tappable row that holds button text
 * and a refresh icon. RetryError lays out the column and hands the tappable row to
 * RetryErrorButton, passing the button colors and click callback through unchanged. Neither
 * function holds state of its own; each tap of the row simply calls the caller's callback.
 * Spacing, icon size and the message line limit come from resources and theme constants. Two
 * previews render it under the theme, one with long strings to exercise wrapping and line limits.
 */
package zendesk.ui.compose.android.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.theme.MaxWeight
import zendesk.ui.compose.android.theme.RetryErrorButtonTextLineHeight
import zendesk.ui.compose.android.theme.RetryErrorButtonTextSize
import zendesk.ui.compose.android.theme.RetryErrorTextLineHeight
import zendesk.ui.compose.android.theme.RetryErrorTextSize
import zendesk.ui.compose.android.theme.UiComposeAndroidTheme
import zendesk.ui.compose.android.utils.PreviewThemes
import zendesk.ui.compose.android.utils.applyFontPadding

@PreviewThemes
@Composable
private fun PreviewRetryError() {
    UiComposeAndroidTheme {
        RetryError(
            retryErrorText = MessageLogConstants.RetryErrorTextContent,
            retryButtonText = MessageLogConstants.RetryButtonTextContent,
            retryErrorTextColor = ComposeAndroidTheme.colors.kale,
            retryButtonTextColor = ComposeAndroidTheme.colors.avocado,
            retryButtonIconColor = ComposeAndroidTheme.colors.kale,
            onRetryButtonClick = {}
        )
    }
}

@Suppress("UndocumentedPublicFunction") // It's a preview.
@PreviewThemes
@Composable
private fun PreviewRetryErrorLongTexts() {
    // The long strings check that the message stops at the resource line limit and that the button
    // text wraps beside the icon instead of pushing it out of the row.
    UiComposeAndroidTheme {
        RetryError(
            retryErrorText = "This is a very very very very very very very very very very very very very very very very very very very very long error message",
            retryButtonText = "Some ridiculously long button text just to make sure you can handle it",
            retryErrorTextColor = ComposeAndroidTheme.colors.kale,
            retryButtonTextColor = ComposeAndroidTheme.colors.avocado,
            retryButtonIconColor = ComposeAndroidTheme.colors.kale,
            onRetryButtonClick = {}
        )
    }
}

/**
 * The caller's modifier applies only to the outer column; the button row always uses its own
 * default modifier.
 */
@Composable
public fun RetryError(
    retryErrorText: String,
    retryButtonText: String,
    retryErrorTextColor: Color,
    retryButtonTextColor: Color,
    retryButtonIconColor: Color,
    onRetryButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding follows fillMaxWidth, so the content is inset from both edges of the full width
    // rather than the column shrinking first.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.zuic_spacing_large)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = retryErrorText,
            color = retryErrorTextColor,
            fontSize = RetryErrorTextSize,
            fontWeight = FontWeight.Medium,
            lineHeight = RetryErrorTextLineHeight,
            textAlign = TextAlign.Center,
            maxLines = integerResource(R.integer.zuic_retry_error_text_maximum_line),
            style = LocalTextStyle.current.applyFontPadding()
        )
        // The row sits directly under the message with no spacer between them, and is centered by
        // the column's horizontal alignment.
        RetryErrorButton(
            retryButtonText,
            retryButtonTextColor,
            retryButtonIconColor,
            onRetryButtonClick
        )
    }
}

@Composable
private fun RetryErrorButton(
    retryButtonText: String,
    retryButtonTextColor: Color,
    retryButtonIconColor: Color,
    onRetryButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.clickable(
            onClick = { onRetryButtonClick() }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = retryButtonText,
            modifier = Modifier.weight(weight = MaxWeight, fill = false),
            color = retryButtonTextColor,
            fontSize = RetryErrorButtonTextSize,
            lineHeight = RetryErrorButtonTextLineHeight,
            textAlign = TextAlign.Center,
            style = LocalTextStyle.current.applyFontPadding()
        )
        Spacer(Modifier.size(dimensionResource(R.dimen.zuic_spacing_x_small)))
        Icon(
            painter = painterResource(id = R.drawable.zuic_tap_to_refresh_icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.zuic_load_more_icon_size)),
            tint = retryButtonIconColor
        )
    }
}
