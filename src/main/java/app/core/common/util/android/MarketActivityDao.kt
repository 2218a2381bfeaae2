/*
 * Nests Java-callable forwards to the shared MarketActivityDao helpers under this class's name;
 * localizedString passes no format arguments and mask 2.
 */
package app.core.common.util.android

import android.content.Context
import android.widget.EditText

/** Helpers that the AML results screen calls under this name. */
class MarketActivityDao {
    /**
     * A nested object, so Java reaches it as MarketActivityDao.AppUtils with static methods.
     */
    object AppUtils {
        /** The string [res] in the app's language. */
        @JvmStatic
        fun localizedString(res: Int, context: Context): String =
            core.app.util.extensions.common.MarketActivityDao.AppUtils.localizedString(context, res, null, 2)

        /** A search field: the search icon while empty, a clear icon once something is typed. */
        @JvmStatic
        fun setupClearableSearch(input: EditText, clearIcon: Int, searchIcon: Int) =
            core.app.util.extensions.common.MarketActivityDao.AppUtils.setupSearchIcons(input, clearIcon, searchIcon)
    }
}
