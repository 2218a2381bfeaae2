package app.util

import com.caverock.androidsvg.k_2
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import velnonor.ColourValue
import velnonor.PaintValue
import velnonor.SvgCircle
import velnonor.SvgContainer
import velnonor.SvgEllipse
import velnonor.SvgLine
import velnonor.SvgMask
import velnonor.SvgNode
import velnonor.SvgPath
import velnonor.SvgPolygon
import velnonor.SvgPolyline
import velnonor.SvgRect
import velnonor.SvgStrokedShape
import velnonor.SvgStyledElement
import velnonor.SvgText

abstract class SvgStyleUtils {

	companion object {
		@JvmStatic
		fun SvgNode.applyDefaultStyle(defaultColour: Int, isParentSpecified: Boolean) {

			// Masks are not styled
			if (this is SvgMask) return

			// Explicit styling on any ancestor marks the whole subtree as specified.
			var isSpecified: Boolean = isParentSpecified
			// Element could be a leaf or a group
			if (this is SvgStyledElement) {
				// Check if this element is explicitly styled
				isSpecified = (isParentSpecified || this.hasStyleOverride())
				// Recolour colours already set on the element
				setStyleValues(style, defaultColour)
				// Existing colours are replaced in both style objects even when the element counts
				// as specified.
				setStyleValues(baseStyle, defaultColour)
				// Apply a default colour to the element unless it is styled
				if (!isSpecified) {
					// A missing base style is created and attached so the default colour has
					// somewhere to go.
					val style: k_2 = this.baseStyle ?: k_2().also {
						this.baseStyle = it
					}
					val defaultStyle = ColourValue(defaultColour)
					// The first matching branch wins, so a type listed in both gets a fill only.
					when (this) {
						is SvgRect,
						is SvgPolygon,
						is SvgEllipse,
						is SvgPolyline,
						is SvgCircle,
						is SvgText,
						is SvgLine,
						is SvgPath -> {
							style.b = defaultStyle
							// Mark the fill as set
							style.a = style.a or 1L
						}
						is SvgStrokedShape -> {
							style.n = defaultStyle
							// Mark the stroke as set
							style.a = style.a or 4096L
						}
					}
				}
			}
			// For a group, pass the specified flag on and
			// apply the colour to all children.
			if (this is SvgContainer) {
				for (child in children) child.applyDefaultStyle(defaultColour, isSpecified)
			}
		}

		@JvmStatic
		fun setStyleValue(sO: PaintValue?, colour: Int) {
			// The shared DEFAULT instance is skipped by identity. Paints other than ColourValue
			// are left alone.
			if (sO is ColourValue && sO !== ColourValue.DEFAULT) sO.colour = colour
		}

		@JvmStatic
		fun setStyleValues(style: k_2?, colour: Int) {
			if (style == null) return
			setStyleValue(style.n, colour)
			setStyleValue(style.b, colour)
			setStyleValue(style.e, colour)
			setStyleValue(style.C, colour)
			setStyleValue(style.H, colour)
			setStyleValue(style.J, colour)
		}

		@JvmStatic
		fun SvgStyledElement.hasStyleOverride(): Boolean {
			val baseStyle = this.baseStyle
			if (baseStyle == null && this.style == null) return false
			// The base style checks n, b, e, C and H. J counts only when it is set on style.
			if (baseStyle != null) {
				if (baseStyle.n != null || baseStyle.b != null) return true
				if (baseStyle.e != null) return true
				if (baseStyle.C != null || baseStyle.H != null) return true
			}
			val style: k_2 = this.style ?: return false
			if (style.n != null || style.b != null) return true
			if (style.e != null || style.J != null) return true
			return style.C != null || style.H != null
		}
	}

	abstract fun findAccessor(type: Class<*>, field: Field): Method

	abstract fun findConstructor(type: Class<*>): Constructor<*>

	abstract fun getComponentNames(type: Class<*>): Array<String>

	abstract fun isSupported(type: Class<*>): Boolean
}
