// Stand-in for the shrunk file class b_2 of Compose foundation layout's SizeKt: o(modifier, size)
// is Modifier.size(size.dp).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object b_2 {
  @JvmStatic
  fun o(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
