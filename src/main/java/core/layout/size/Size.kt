package core.layout.size

import android.content.res.Resources
import kotlin.math.roundToInt

/** These dp in pixels of this device. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
