/*
 * Builds its list in code from the market store when the view is created. There is one row per
 * market quoted in the shown pair's currency, and the shown pair's row is activated. A tap
 * forwards the row's name to the host activity and leaves the dialog open.
 */
package core.app.ui.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galtedex.api.providers.market.ProviderMarket
import core.app.ui.screens.market.pair.CoupleScreen

/**
 * The market details screen's pair switcher: the other markets of the same quote currency as the
 * shown pair, by name. A tap hands the pair to the screen ([CoupleScreen.onCoupleChanged]).
 */
class PendingDialog : DialogFragment() {

    private val pair: String get() = arguments?.getString(ARG_PAIR) ?: ""

    /** The markets offered: those quoted in the shown pair's money currency, by name. */
    fun pairs(): List<String> {
        // The quote is what follows the first underscore: a pair "eth_btc" gives "btc". With no
        // underscore it is empty, and only markets with an empty quote match.
        val money = pair.substringAfter('_', "")
        return ProviderMarket.storage().getCurrencies(null)
            .filter { it.money == money }
            .map { it.name }
            .sorted()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        pairs().forEach { name ->
            list.addView(TextView(context).apply {
                text = name.replace('_', '/')
                tag = name
                setPadding(48, 32, 48, 32)
                isActivated = name == pair
                // A host that is not a CoupleScreen gets nothing from a tap.
                setOnClickListener { (activity as? CoupleScreen)?.onCoupleChanged(name) }
            })
        }
        return ScrollView(context).apply { addView(list) }
    }

    /** Closes the switcher. */
    fun N1() {
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_PAIR = "pair"

        @JvmStatic
        fun getInstance(pair: String): PendingDialog? {
            // An empty pair yields no dialog, so callers must handle null.
            if (pair.isEmpty()) return null
            return PendingDialog().apply { arguments = Bundle().apply { putString(ARG_PAIR, pair) } }
        }
    }
}
