/*
 * Keeps the chosen drawing style and reports each new pick. The tapped index maps to CandleType by
 * ordinal, since the choices are laid out from values() in order.
 */
package app.main.widget.popup.menu

import android.content.Context

/** How the chart draws prices; picking one closes the menu and tells [selectListener]. */
class CandlePopupMenu(context: Context, columns: Int) : ChoicePopupMenu(context, columns) {

    fun interface SelectListener {
        fun onCandleTypeSelected(type: CandleType)
    }

    /**
     * Declared before init so it is already set when setChoices marks the initial choice; CANDLES
     * starts marked.
     */
    private var selected = CandleType.CANDLES
    var selectListener: SelectListener? = null

    init {
        setChoices(CandleType.values().map { context.getString(it.titleRes) })
    }

    fun getSelectedCandleType(): CandleType = selected

    override fun onChosen(index: Int) {
        selected = CandleType.values()[index]
        selectListener?.onCandleTypeSelected(selected)
        dismiss()
    }

    override fun isChosen(index: Int) = CandleType.values()[index] == selected
}
