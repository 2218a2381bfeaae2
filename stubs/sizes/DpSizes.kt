// Stands in for sizes.dpSize, a renamed Compose unit helper: a DpSize from whole dp values.
package sizes

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

fun dpSize(width: Int, height: Int): DpSize = DpSize(width.dp, height.dp)
