/*
 * Static wrappers so Java callers can use Kotlin's mapOf and Context.getString; both just
 * delegate.
 */
package app.base.ui.util.common.extensions

import android.content.Context

/** Small helpers that the Java request classes call. */
object AppUtils {
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)
}
