/*
 * Holds only the listener contract that reports which currency was chosen.
 */
package app.core.ui.dialog.currency.select.list

/** The currency list of the filters. */
object CurrencySelectDialog {
    /** Told the currency picked ("All" for any). */
    interface Listener {
        fun onCurrencySelected(currency: String)
    }
}
