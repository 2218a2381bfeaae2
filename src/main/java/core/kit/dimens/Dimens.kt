package core.kit.dimens

import android.content.res.Resources

/** Density-independent pixels to the screen's pixels. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
