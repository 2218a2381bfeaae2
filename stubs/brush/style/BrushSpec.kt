// Stand-in for Compose's text foreground style (TextForegroundStyle, internal to ui-text) under
// its shrunk name: a text's paint as an alpha, a packed color and a brush. BrushStyle implements
// it for a shader brush.
package brush.style

import androidx.compose.ui.graphics.Brush

interface BrushSpec {
    fun getAlpha(): Float

    /** The packed color; a brush style has none. */
    fun getSize(): Long

    fun getShader(): Brush?
}
