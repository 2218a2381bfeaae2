// Stand-in for Compose's Color companion under its shrunk name: colors as packed Long values.
// unspecified is Compose's own Color.Unspecified; defaultId is the companion itself, which the
// decompiled code loads before reading it.
package graphics

import androidx.compose.ui.graphics.Color

object Colors {
    @JvmField
    val defaultId = Color.Companion

    @JvmField
    val unspecified: Long = Color.Unspecified.value.toLong()
}
