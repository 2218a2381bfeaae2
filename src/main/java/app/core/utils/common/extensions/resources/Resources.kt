package app.core.utils.common.extensions.resources

import android.content.Context

/** The string resource [resId] in [context]'s current configuration. */
fun getStringResource(resId: Int, context: Context): String = context.getString(resId)
