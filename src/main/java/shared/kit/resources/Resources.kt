package shared.kit.resources

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour [res]. */
fun colorFromRes(res: Int, context: Context): Int = ContextCompat.getColor(context, res)
