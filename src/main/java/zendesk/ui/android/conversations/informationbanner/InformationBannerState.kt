/*
 * Banner text and color; the view treats TRANSPARENT as "use default color".
 */
package zendesk.ui.android.conversations.informationbanner

import android.graphics.Color
import androidx.annotation.ColorInt

public data class InformationBannerState(
    public val text: String = "",

    @ColorInt
    internal val textColor: Int = Color.TRANSPARENT,
)
