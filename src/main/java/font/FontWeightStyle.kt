package font

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build

/**
 * Font weight and italic style that can be applied to a typeface.
 */
class FontWeightStyle {
    val italic: Boolean
    val weight: Int

    /**
     * @param weight Font weight (e.g., 400, 700). If -1, defaults to 400.
     * @param italic Whether the font is italic.
     */
    constructor(weight: Int, italic: Boolean) {
        this.italic = italic
        // -1 means unspecified and maps to 400; any other value, even one out of range, is kept as
        // given.
        this.weight = if (weight == -1) 400 else weight
    }

    /**
     * Secondary constructor to create a FontWeightStyle from flags and weight.
     *
     * @param flags Font style flags (e.g., Typeface.BOLD, Typeface.ITALIC). If -1, no flags are set.
     * @param weight Font weight (e.g., 400, 700). If -1, defaults based on flags.
     */
    constructor(flags: Int, weight: Int) {
        val styleFlags = if (flags == -1) 0 else flags
        this.italic = (styleFlags and Typeface.ITALIC) != 0
        // With no explicit weight, the bold flag decides: flags BOLD and weight -1 give 700, and
        // flags -1 give 400 with no italic.
        this.weight = when (weight) {
            -1 -> if ((styleFlags and Typeface.BOLD) != 0) 700 else 400
            else -> weight
        }
    }

    /**
     * Applies the FontWeightStyle to a given Typeface.
     *
     * @param typeface The base Typeface to apply the style to.
     * @return A new Typeface with the applied weight and style.
     */
    @SuppressLint("WrongConstant")
    fun apply(typeface: Typeface?): Typeface {
        return when {
            // Passing a numeric weight with italic needs API 28.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                Typeface.create(typeface, weight, italic)
            else -> {
                // Older releases offer only four styles, with 700 and up counting as bold, so
                // weight 600 italic gives plain ITALIC.
                val style = when {
                    weight >= 700 && italic -> Typeface.BOLD_ITALIC
                    weight >= 700 -> Typeface.BOLD
                    italic -> Typeface.ITALIC
                    else -> Typeface.NORMAL
                }
                Typeface.create(typeface, style)
            }
        }
    }
}
