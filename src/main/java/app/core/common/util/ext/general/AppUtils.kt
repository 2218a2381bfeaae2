/*
 * Collects Java-callable helpers: a string lookup that formats only when asked, plus thin forwards
 * to the shared MarketActivityDao helpers, Kotlin lazy and array-to-list conversion.
 */
package app.core.common.util.ext.general

import android.content.Context

/** String helpers of the old screens. */
object AppUtils {

    /**
     * The string [res] in the app's language, formatted with [args] when given. Callers pass
     * [defaults] = 2 to leave [args] out (no formatting).
     */
    @JvmStatic
    fun string(context: Context, res: Int, args: Array<Any?>?, defaults: Int): String {
        // Bit 2 wins over args: string(ctx, r, arrayOf(5), 2) ignores the 5 and returns the plain
        // string.
        val formatArgs = if (defaults and 2 != 0) null else args
        // Null or empty arguments take the unformatted lookup, so a string that holds format
        // specifiers comes back as is.
        return if (formatArgs.isNullOrEmpty()) context.resources.getString(res)
        else context.resources.getString(res, *formatArgs)
    }

    /** The currency chooser's helpers, those of [core.app.util.extensions.common.MarketActivityDao.AppUtils]. */
    @JvmStatic
    fun <T> lazy(initializer: kotlin.jvm.functions.Function0<T>): Lazy<T> = kotlin.lazy { initializer.invoke() }

    /**
     * Delegates the switching between the search and clear icons to the shared helper.
     */
    @JvmStatic
    fun setupSearchInput(input: android.widget.EditText, clearIcon: Int, searchIcon: Int) =
        core.app.util.extensions.common.MarketActivityDao.AppUtils.setupSearchIcons(input, clearIcon, searchIcon)

    @JvmStatic
    fun <T> observe(owner: androidx.lifecycle.LifecycleOwner, data: androidx.lifecycle.LiveData<T>, observer: androidx.lifecycle.Observer<in T>) =
        core.app.util.extensions.common.MarketActivityDao.AppUtils.observe(owner, data, observer)

    @JvmStatic
    fun toList(items: Array<String>): List<String> = items.toList()

    /**
     * Forwards to the shared helper with the caller's fallback size.
     */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int =
        core.app.util.extensions.common.MarketActivityDao.AppUtils.collectionSizeOrDefault(items, default)
}
