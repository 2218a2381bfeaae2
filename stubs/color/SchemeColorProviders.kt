// Stands in for color.SchemeColorProviders, a renamed name of Glance's colour-scheme providers:
// invoking it builds a ColorProviders from the 27 scheme colours, in the order of
// androidx.glance.color.colorProviders (primary ... inversePrimary, widgetBackground), and Default
// is Glance's dynamic (system) colour scheme.
package color

import androidx.glance.color.ColorProviders
import androidx.glance.color.DynamicThemeColorProviders
import androidx.glance.color.colorProviders
import androidx.glance.unit.ColorProvider

object SchemeColorProviders {
    val Default: ColorProviders = DynamicThemeColorProviders

    operator fun invoke(vararg c: ColorProvider): ColorProviders {
        require(c.size == 27) { "a colour scheme has 27 colours, not ${c.size}" }
        return colorProviders(
            c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13],
            c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22], c[23], c[24], c[25], c[26],
        )
    }
}
