@file:JvmName("TextStyleExtKt")

package zendesk.ui.android.compose.utils

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Returns a copy of this style with the font padding included.
 */
fun TextStyle.applyFontPadding() = copy(
    platformStyle = PlatformTextStyle(
        includeFontPadding = true,
    ),
)

/**
 * Returns a copy of this style whose text direction is [TextDirection.Ltr] for a
 * [LayoutDirection.Ltr] layout and [TextDirection.Rtl] otherwise.
 */
@Stable
fun TextStyle.applyMixedContentDirectionAndAlignment(layoutDirection: LayoutDirection) =
    copy(
        textDirection = if (layoutDirection == LayoutDirection.Ltr) {
            // A fixed direction stops the first strong character of mixed-direction text from
            // choosing the paragraph direction.
            TextDirection.Ltr
        } else {
            TextDirection.Rtl
        },
    )
