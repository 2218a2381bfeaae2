/*
 * Converts a colour int to a CSS-style rgba string, and a Polygon of cubic segments into a closed
 * android Path.
 */
package app.util

import android.graphics.Color
import android.graphics.Path
import java.util.Locale
import z3.CubicCurve
import z3.Polygon

fun Int.toRgbaString(): String {
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    // Alpha becomes a fraction from 0 to 1, so 128 gives 0.502; Locale.US keeps the decimal
    // separator a dot.
    val alpha = Color.alpha(this).toDouble() / 255.0
    return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", red, green, blue, alpha)
}

fun Polygon.toPath(): Path {
    val contour = points
    val path = Path()
    path.rewind()
    var isFirst = true
    for (c in contour) {
        if (isFirst) {
            isFirst = false
            path.moveTo(c.values[0], c.values[1])
        }
        path.cubicTo(
            c.values[2], c.values[3],
            c.values[4], c.values[5],
            c.endX(), c.endY())
    }
    path.close()
    return path
}
