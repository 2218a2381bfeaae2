package app.support.display

/** Sizes for the my-orders screen's list. */
object ColorUtils {
    /** [dp] in pixels of this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = app.common.util.ColorUtils.dpToPx(dp)
}
