/*
 * Forwards dp-to-pixel conversion to the common utility, for Java callers.
 */
package core.ui.dimens

object ColorUtils {
    /** [dp] in pixels of this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = app.common.util.ColorUtils.dpToPx(dp)
}
