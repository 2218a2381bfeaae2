/*
 * Reads a float resource through the current composition's context.
 */
package zendesk.ui.android.compose.utils

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun floatResources(@DimenRes id: Int): Float {
    val res = LocalContext.current.resources

    // Resources.getFloat exists only from API 29, so older releases use the TypedValue lookup
    // below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return res.getFloat(id)
    }

    val value = TypedValue()
    res.getValue(id, value, true)
    // References are resolved first, and any value that is not a plain float throws with the ID
    // and type in hex.
    if (value.type == TypedValue.TYPE_FLOAT) {
        return value.float
    } else {
        throw Resources.NotFoundException(
            "Resource ID #0x" + Integer.toHexString(id) +
                " type #0x" + Integer.toHexString(value.type) + " is not valid"
        )
    }
}
