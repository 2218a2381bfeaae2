/*
 * Groups static helpers under AppUtils, marked JvmStatic so Java code calls them directly on
 * MarketActivityDao.AppUtils; each one forwards to a platform or AndroidX call.
 */
package app.client.utils.android.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** The exchange screen's helpers. */
class MarketActivityDao {
    object AppUtils {
        @JvmStatic
        fun getCompatColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

        /**
         * Binds observer to owner's lifecycle, so it gets updates only while owner is at least
         * started and is removed when owner is destroyed.
         */
        @JvmStatic
        fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, observer: Observer<in T>) = data.observe(owner, observer)

        /** The string [res], formatted with [args] when given ([mask] is the defaults' mask of the old call). */
        @JvmStatic
        fun getLocalizedString(context: Context, res: Int, args: Array<Any>?, mask: Int): String =
            if (args.isNullOrEmpty()) context.getString(res) else context.getString(res, *args)

        /** The text that [builder] writes. */
        @JvmStatic
        fun buildText(builder: (SpannableStringBuilder) -> Unit): SpannableStringBuilder =
            SpannableStringBuilder().also(builder)
    }
}
