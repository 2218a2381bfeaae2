/*
 * Inflates a layout resource into a detached view through the context's layout inflater.
 */
package shared.kit.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View

object ColorUtils {
    /** The layout [res], inflated without a parent. */
    fun inflate(context: Context, res: Int): View = LayoutInflater.from(context).inflate(res, null)
}
