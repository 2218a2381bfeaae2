package app.core.ui.walletmode

import android.content.Context
import core.app.ui.history.HistoryAdapter

/** A wallet's own deposits and withdrawals: the history's rows, without the currency (it is the wallet's). */
class WalletModeAdapter(context: Context) : HistoryAdapter(context, false, null, 4)
