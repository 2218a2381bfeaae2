/*
 * Nests Java-callable helpers under this class's name for localized strings, collection sizes,
 * number formatting and applying the chosen locale.
 */
package app.core.data.db.dao

import android.app.Activity
import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/** String, number and locale helpers that the fiat deposit calls from Java under this name. */
class MarketActivityDao {
    object AppUtils {
        /** The string [res] of the app's language ([mask] 2: without format arguments). */
        @JvmStatic
        fun getLocalizedString(context: Context, res: Int, args: Array<Any?>?, mask: Int): String =
            core.app.util.extensions.common.MarketActivityDao.AppUtils.getStringRes(context, res, args, mask)

        @JvmStatic
        fun getFormattedString(context: Context, res: Int, vararg args: Any?): String = context.getString(res, *args)

        @JvmStatic
        fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int =
            core.app.util.extensions.common.MarketActivityDao.AppUtils.collectionSizeOrDefault(items, default)

        /** [value] with at most [precision] decimals (cut), at least [minDecimals], no exponent. */
        @JvmStatic
        fun formatNumber(value: Double, precision: Int?, minDecimals: Int, @Suppress("UNUSED_PARAMETER") mask: Int): String {
            // Truncates toward zero at the given precision (8 when null), working from the
            // double's decimal text: 1.23456789 at precision 4 gives 1.2345, and trailing zeros
            // are then dropped.
            val cut = BigDecimal(value.toString()).setScale(precision ?: 8, RoundingMode.DOWN).stripTrailingZeros()
            // Pads back up to minDecimals, so 2.5 with minDecimals 2 gives "2.50"; toPlainString
            // keeps 100 from printing as 1E+2.
            return (if (cut.scale() < minDecimals) cut.setScale(minDecimals) else cut).toPlainString()
        }

        /** The screen in the app's language (the one chosen in the settings, else the device's). */
        @JvmStatic
        fun applyLocale(activity: Activity) {
            // The stored language code becomes the locale.
            val language = com.galtedex.App.getInstance().getSettings().getLanguage()
            val config = android.content.res.Configuration(activity.resources.configuration)
            config.setLocale(java.util.Locale(language))
            // Changes this activity's resources in place, so only strings loaded afterwards use
            // the new locale.
            @Suppress("DEPRECATION")
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        }
    }
}
