package app.shared.ext

/** These dp in pixels of the screen. */
fun Int.dpToPx(): Int = app.common.util.ColorUtils.dpToPx(this)
