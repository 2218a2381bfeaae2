/*
 * Pairs a Compose ShaderBrush with an alpha value as a BrushSpec. getShader returns the brush,
 * getAlpha returns the alpha, and getSize always reports Colors.unspecified.
 */
package brush.style

import app.runtime.Strings
import androidx.compose.ui.graphics.ShaderBrush as BrushValue
import graphics.Colors
import androidx.compose.ui.graphics.Brush as Shader

class BrushStyle(@JvmField val brush: BrushValue, @JvmField val alpha: Float) : BrushSpec {

    override fun getAlpha(): Float {
        return alpha
    }

    override fun getSize(): Long {
        val k = Colors.defaultId
        return Colors.unspecified
    }

    override fun getShader(): Shader {
        return brush
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BrushStyle) return false

        if (brush != other.brush) return false

        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches the
        // Float.hashCode used in hashCode.
        if (java.lang.Float.compare(alpha, other.alpha) == 0) return true

        return false
    }

    override fun hashCode(): Int {
        return java.lang.Float.hashCode(alpha) + brush.hashCode() * 31
    }

    override fun toString(): String {
        return Strings.appendFloat(StringBuilder("BrushStyle(value=").append(brush)
            .append(", alpha="), alpha, ')')
    }
}
