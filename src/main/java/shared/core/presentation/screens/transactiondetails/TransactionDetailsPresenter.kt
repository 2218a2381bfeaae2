/*
 * Holds the shown order and an optional screen; the screen contract has one setter for each part
 * of the details, from side and pair to fee, dates, fill progress and ID.
 */
package shared.core.presentation.screens.transactiondetails

import com.galtedex.models.history.ESide
import com.galtedex.models.history.EType
import com.galtedex.models.history.OrderHistoryItem

/** Holds the order whose details are shown, and the screen while it is started. */
class TransactionDetailsPresenter {
    /**
     * Must be assigned before it is read, or Kotlin throws an uninitialized-property exception.
     */
    lateinit var model: OrderHistoryItem
    var view: TransactionDetailsView? = null

    /** The order details screen. */
    interface TransactionDetailsView {
        fun setSide(side: ESide)
        fun setStockAndMoney(stock: String, money: String)
        fun setOrderType(type: EType)
        fun setBuyRequestAmount(text: String?)
        fun setActivationPrice(activationPrice: String?, activationCondition: String?, conditionMarket: String?, type: EType)
        fun setAveragePrice(average: String, price: String?)
        fun setTotal(total: String)
        fun setFee(fee: String)
        fun setDates(createDate: String?, finishDate: String?)
        /**
         * Progress comes as an Int, alongside the filled and total amounts as text.
         */
        fun updateProgress(progress: Int, filled: String, amount: String)
        fun setOrderId(orderId: String)
    }
}
