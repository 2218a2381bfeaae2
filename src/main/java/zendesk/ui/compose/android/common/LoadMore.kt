/*
 * Shows a list footer that draws nothing, a spinner or a tappable retry row, chosen by a
 * LoadMoreStatus. LoadMore picks the branch and passes the retry text, colors and click callback
 * on to the private LoadMoreError row. The composables hold no state, so the caller owns status
 * and must change it, for example from FAILED to LOADING inside onClick, for the footer to change.
 * The three previews render the FAILED case with short and long text and the LOADING case.
 */
package zendesk.ui.compose.android.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.common.model.LoadMoreStatus
import zendesk.ui.compose.android.theme.UiComposeAndroidTheme
import zendesk.ui.compose.android.theme.loadMoreFailedTextSize
import zendesk.ui.compose.android.theme.loadMoreTextLineHeight
import zendesk.ui.compose.android.theme.maxWeight
import zendesk.ui.compose.android.utils.PreviewThemes
import zendesk.ui.compose.android.utils.applyFontPadding

/**
 * progressIndicatorSize reads its default from a dimension resource during composition. onClick
 * and the two failed colors are used only in the FAILED branch, and progressIndicatorColor only in
 * LOADING.
 */
@Composable
internal fun LoadMore(
    failedRetryText: String,
    status: LoadMoreStatus,
    progressIndicatorColor: Color,
    failedRetryTextColor: Color,
    failedRetryIconColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    progressIndicatorSize: Dp = dimensionResource(id = R.dimen.zuic_load_more_indicator_size)
) {
    // For NONE nothing is emitted, not even the Box, so the modifier and any padding it carries
    // take up no space.
    if (status != LoadMoreStatus.NONE) {
        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Any status other than LOADING or FAILED that reaches here leaves an empty full-width
            // Box.
            when (status) {
                LoadMoreStatus.LOADING -> {
                    // Uses the same medium vertical and large horizontal spacing as the retry row,
                    // so both states are inset alike.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(
                                vertical = dimensionResource(id = R.dimen.zuic_spacing_medium),
                                horizontal = dimensionResource(id = R.dimen.zuic_spacing_large)
                            )
                            .size(progressIndicatorSize),
                        color = progressIndicatorColor
                    )
                }
                // The caller's modifier stays on the outer Box, so the row gets only its own
                // default Modifier.
                LoadMoreStatus.FAILED -> LoadMoreError(
                    failedRetryText = failedRetryText,
                    failedRetryTextColor = failedRetryTextColor,
                    failedRetryIconColor = failedRetryIconColor,
                    onClick = onClick
                )
                else -> {}
            }
        }
    }
}

@Composable
private fun LoadMoreError(
    failedRetryText: String,
    failedRetryTextColor: Color,
    failedRetryIconColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the whole padded full-width row is the tap target, not
    // only the text and icon.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(id = R.dimen.zuic_spacing_medium),
                horizontal = dimensionResource(id = R.dimen.zuic_spacing_large)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill = false lets the text take at most the space the icon leaves, so long
        // text wraps inside the row instead of pushing the icon out. Short text keeps its own
        // width, so the centered arrangement still holds.
        Text(
            modifier = Modifier
                .weight(maxWeight, fill = false),
            text = failedRetryText,
            color = failedRetryTextColor,
            fontSize = loadMoreFailedTextSize,
            textAlign = TextAlign.Center,
            lineHeight = loadMoreTextLineHeight,
            style = LocalTextStyle.current.applyFontPadding()
        )
        // Fixed gap between the text and the icon.
        Spacer(
            Modifier
                .size(dimensionResource(id = R.dimen.zuic_spacing_x_small))
        )
        // The content description gives screen readers a label for the refresh action.
        Icon(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.zuic_load_more_icon_size)),
            painter = painterResource(id = R.drawable.zuic_tap_to_refresh_icon),
            tint = failedRetryIconColor,
            contentDescription = stringResource(
                id = R.string.zuia_connection_refresh_button_accessibility_label
            )
        )
    }
}

@PreviewThemes
@Composable
private fun PreviewLoadMoreFailed() {
    UiComposeAndroidTheme {
        LoadMore(
            failedRetryText = "Could not load more.\nPlease check your internet connection...",
            status = LoadMoreStatus.FAILED,
            progressIndicatorColor = Color.Blue,
            failedRetryTextColor = Color.Cyan,
            failedRetryIconColor = Color.Yellow,
            onClick = { }
        )
    }
}

/**
 * Long text shows that it wraps over several lines while the icon stays in view.
 */
@PreviewThemes
@Composable
private fun PreviewLoadMoreFailedLongText() {
    UiComposeAndroidTheme {
        LoadMore(
            failedRetryText = "Could not load more.\nPlease check your internet connection. " +
                    "Could not load more. Please check your internet connection. " +
                    "Could not load more. Please check your internet connection. " +
                    "Could not load more. Please check your internet connection...",
            status = LoadMoreStatus.FAILED,
            progressIndicatorColor = Color.Blue,
            failedRetryTextColor = Color.Cyan,
            failedRetryIconColor = Color.Yellow,
            onClick = { }
        )
    }
}

/**
 * Empty text and transparent colors are enough here, since LOADING uses only the indicator color.
 */
@PreviewThemes
@Composable
private fun PreviewLoadMoreLoading() {
    UiComposeAndroidTheme {
        LoadMore(
            failedRetryText = "",
            status = LoadMoreStatus.LOADING,
            progressIndicatorColor = Color.Blue,
            failedRetryTextColor = Color.Transparent,
            failedRetryIconColor = Color.Transparent,
            onClick = { }
        )
    }
}
