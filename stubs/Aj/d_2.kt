// Stand-in for the shrunk draw lambda Aj.d_2 of an outside library: it draws a drawable over the
// whole of the draw scope, on the scope's Android canvas.
package Aj

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

class d_2(private val drawable: Drawable, private val kind: Int) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
    drawable.draw(scope.drawContext.canvas.nativeCanvas)
  }
}
