/*
 * Nests Java-callable forwards under this class's name: Kotlin lazy, a localized string lookup
 * through the shared helpers, and plain LiveData observe.
 */
package app.core.lib.extensions.common

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Helpers that the settings screen calls from Java under this name. */
class MarketActivityDao {
    /**
     * A nested object, so Java calls read MarketActivityDao.AppUtils.getString(...).
     */
    object AppUtils {
        /** A value computed once, on first use. */
        @JvmStatic
        fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

        /** The string [res] in the app's language, formatted with [args] when given ([mask]: the defaults used). */
        @JvmStatic
        fun getString(context: Context, res: Int, args: Array<Any?>?, mask: Int): String =
            core.app.util.extensions.common.MarketActivityDao.AppUtils.localizedString(context, res, args, mask)

        /**
         * Passes the observer through unchanged, so the same instance can be removed later.
         */
        @JvmStatic
        fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, observer: Observer<in T>) = data.observe(owner, observer)
    }
}
