/*
 * Shows paged AML check records in a RecyclerView, where a row is either a separator carrying the
 * total sum or a record card that expands on tap to reveal risk signals. The adapter hands each
 * item and the shared total to its view holder. The holder's click handlers flip expansion flags
 * stored on the record or its signals and then call back so the adapter rebinds that position.
 * Because expansion state lives on the model objects, it survives view recycling. Address copy and
 * info taps go to the callbacks passed to the constructor.
 */
package com.galtedex.models.account.aml

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.common.ui.utils.ext.bold
import com.app.common.ui.utils.ext.buildSpannable
import com.app.common.ui.utils.ext.colored
import com.app.common.ui.utils.ext.concat
import com.app.common.ui.utils.ext.formatDecimal
import com.app.common.ui.utils.ext.getColorCompat
import com.app.common.ui.utils.ext.getStringRes
import com.app.common.ui.utils.ext.toRoundedInt
import com.app.common.ui.utils.ext.toSpannableString
import com.app.dimens.dpToPx
import com.galtedex.android.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlinx.android.synthetic.main.item_aml_check_record.view.*
import kotlinx.android.synthetic.main.item_aml_risk_signal.view.*

class RecordsAdapter(val totalSum: Double,
                     diffCallback: DiffUtil.ItemCallback<Records>,
                     val onCopyAddress: (String) -> Unit,
                     val onDialogInfo: () -> Unit)
    : PagingDataAdapter<Records, RecyclerView.ViewHolder>(diffCallback) {
    // The item is nullable because paging can supply placeholders. The lambda captures this
    // position so that a tap inside the holder rebinds exactly this row.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Records? = getItem(position)
        if (holder is RecordsViewHolder) {
            holder.bind(totalSum, item) { notifyItemChanged(position) }
        }

    }

    // Every row inflates the same layout; whether it acts as a separator or a record is decided
    // later in bind.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecordsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_aml_check_record, parent, false), onCopyAddress, onDialogInfo)
    }

    class RecordsViewHolder(val view: View, val onCopyAddress: (String) -> Unit, val onDialogInfo: () -> Unit)
        : RecyclerView.ViewHolder(view) {

        /**
         * A null record is not a separator, so it takes the record branch and is drawn collapsed.
         */
        fun bind(totalSum: Double, record: Records?, onItemChanged: () -> Unit) {
            if (record?.isSeparator == true) {
                view.content.visibility = View.GONE
                view.total_text.visibility = View.VISIBLE
                // For example, a totalSum of 12.5 shows as "12.5 USDT " followed by the localized
                // label.
                view.total_text.text = totalSum.toString() + " USDT " + view.context.getStringRes(R.string.aml_total_check_sum)
            } else {
                view.content.visibility = View.VISIBLE
                view.total_text.visibility = View.GONE
                // The flag is toggled on the model rather than the view, and the adapter then
                // rebinds so the layout below is rebuilt for the new state.
                view.setOnClickListener {
                    record?.apply {
                        isExpanded = !isExpanded
                    }
                    onItemChanged.invoke()
                }
                view.address.setOnClickListener { onCopyAddress.invoke(view.address.text.toString().trim()) }
                view.copy_button.setOnClickListener { onCopyAddress.invoke(view.address.text.toString().trim()) }
                view.icon_info.setOnClickListener { onDialogInfo.invoke() }
                view.group_expanded.isVisible = record?.isExpanded == true
                view.status.isVisible = record?.isExpanded != true
                view.icon_arrow.isVisible = record?.isExpanded != true
                // Both branches clone the container's current constraints and then clear the
                // address, arrow and date anchors before reconnecting them. The clear step matters
                // because a recycled view still carries the constraints of its previous state.
                // When expanded, the address ends at the arrow and the date moves onto the
                // check-time hint row. When collapsed, the date sits on the address line between
                // the address and the status.
                ConstraintSet().apply {
                    if (record?.isExpanded == true) {
                        // The address may wrap only in the expanded card; the collapsed card keeps
                        // it to one line.
                        view.address.isSingleLine = false
                        clone(view.container)
                        clear(view.address.id, ConstraintSet.END)
                        clear(view.icon_arrow.id, ConstraintSet.START)
                        clear(view.date.id, ConstraintSet.TOP)
                        clear(view.date.id, ConstraintSet.BOTTOM)
                        connect(view.address.id, ConstraintSet.END, view.icon_arrow.id, ConstraintSet.START, 4.dpToPx())
                        connect(view.icon_arrow.id, ConstraintSet.START, view.address.id, ConstraintSet.END, 4.dpToPx())
                        connect(view.date.id, ConstraintSet.TOP, view.check_time_hint.id, ConstraintSet.TOP)
                        connect(view.date.id, ConstraintSet.BOTTOM, view.check_time_hint.id, ConstraintSet.BOTTOM)
                        connect(view.date.id, ConstraintSet.START, view.check_time_hint.id, ConstraintSet.END, 4.dpToPx())
                        connect(view.date.id, ConstraintSet.END, view.check_time.id, ConstraintSet.START, 12.dpToPx())
                    } else {
                        view.address.isSingleLine = true
                        clone(view.container)
                        clear(view.address.id, ConstraintSet.END)
                        clear(view.icon_arrow.id, ConstraintSet.START)
                        clear(view.date.id, ConstraintSet.TOP)
                        clear(view.date.id, ConstraintSet.BOTTOM)
                        connect(view.address.id, ConstraintSet.END, view.date.id, ConstraintSet.START, 4.dpToPx())
                        connect(view.icon_arrow.id, ConstraintSet.START, view.status.id, ConstraintSet.END, 4.dpToPx())
                        connect(view.date.id, ConstraintSet.TOP, view.address.id, ConstraintSet.TOP)
                        connect(view.date.id, ConstraintSet.BOTTOM, view.address.id, ConstraintSet.BOTTOM)
                        connect(view.date.id, ConstraintSet.START, view.address.id, ConstraintSet.END, 4.dpToPx())
                        connect(view.date.id, ConstraintSet.END, view.status.id, ConstraintSet.START, 12.dpToPx())
                    }
                }.applyTo(view.container)
                record?.apply {
                    view.check_fee.text = "${this.paymentMethod?.price} ${this.paymentMethod?.ticker}"
                    view.currency.text = ticker
                    view.address.text = address
                    // The date is read as seconds since the epoch and converted to milliseconds
                    // for Date.
                    val timestamp = date
                    try {
                        val format = SimpleDateFormat("MM.dd.yyyy, HH:mm")
                        val netDate = Date(TimeUnit.SECONDS.toMillis(timestamp.toLong()))
                        // The pattern puts a comma between the date and the time, so index 0 is
                        // the date and index 1 is the time. The time keeps the space that follows
                        // the comma. If conversion throws NumberFormatException, it is only
                        // printed, and both date texts keep whatever they showed before.
                        val formattedDate = format.format(netDate).toString().split(",")
                        view.date.text = formattedDate[0]
                        view.check_time.text = formattedDate[1]
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    // The score is a fraction scaled to 0..100 and floored. For example, 0.347
                    // becomes 34.7, which floors to 34.
                    val score: Int = floor(this.score * 100).toRoundedInt()
                    // Only a level of exactly "high" uses text_color_5; any other level, including
                    // null, uses text_color_1.
                    val colorRes = if (level == "high") view.context.getColorCompat(R.color.text_color_5) else view.context.getColorCompat(R.color.text_color_1)
                    // Renders, for example, a bold colored "34" followed by "/100". The progress
                    // bar gets the same value.
                    view.risk_score.text = buildSpannable { colorRes.colored(score.toString()).bold().concat("/100".toSpannableString()) }
                    view.risk_score_progress.progress = score
                    // Consume touches so the score bar cannot be dragged
                    view.risk_score_progress.setOnTouchListener { _, _ -> true }
                    // Any status other than "success" replaces both the score text and the
                    // collapsed status column with the failed label and hides the bar. The score
                    // computed above is then unused.
                    if (this.status != "success") {
                        view.risk_score_hint.text = view.context.getStringRes(R.string.status)
                        view.risk_score.text = buildSpannable { view.context.getColorCompat(R.color.redFontStatus).colored(view.context.getStringRes(R.string.aml_failed)) }
                        view.status.text = buildSpannable { view.context.getColorCompat(R.color.redFontStatus).colored(view.context.getStringRes(R.string.aml_failed)) }
                        view.risk_score_progress.visibility = View.GONE
                    } else {
                        view.risk_score_hint.text = view.context.getStringRes(R.string.aml_risk_score)
                        view.status.text = buildSpannable { colorRes.colored(score.toString()).bold().concat("/100".toSpannableString()) }
                        view.risk_score_progress.visibility = View.VISIBLE
                    }
                }
                // Signal rows are built only for an expanded record with a non-empty list. The
                // container is emptied first because a recycled view may still hold rows from an
                // earlier binding.
                if (record?.isExpanded == true && record.signals?.isNotEmpty() == true) {
                    view.risk_signals_container.removeAllViews()
                    view.risk_signals_hint.visibility = View.VISIBLE
                    view.icon_info.visibility = View.VISIBLE
                    record.signals?.forEachIndexed { index, signal ->
                        val rowView = (view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_aml_risk_signal, null)
                        rowView.layoutParams = LinearLayout.LayoutParams(-1, -2)
                        rowView.name.text = rowView.context.getStringRes(signal.titleId)
                        rowView.info.text = rowView.context.getStringRes(signal.infoId)
                        rowView.info.visibility = if (signal.isExpanded) View.VISIBLE else View.GONE
                        rowView.icon.rotation = if (signal.isExpanded) 180f else 0f
                        // The signal value is a fraction shown as a percentage with two decimals;
                        // 0.1234 becomes 12.34 followed by "%".
                        rowView.signal_risk.text = "${(signal.value * 100).formatDecimal(2)}%"
                        // Toggling a signal rebinds the whole record, so every signal row is
                        // rebuilt with the new expanded state.
                        rowView.item.setOnClickListener {
                            signal.isExpanded = !signal.isExpanded
                            onItemChanged.invoke()
                        }
                        view.risk_signals_container.addView(rowView)
                        // A 1dp divider goes between rows but not after the last one.
                        if (index != record.signals?.lastIndex) {
                            val divider = View(view.context)
                            divider.layoutParams = LinearLayout.LayoutParams(-1, 1.dpToPx())
                            divider.background = ColorDrawable(view.context.getColorCompat(R.color.background_23))
                            view.risk_signals_container.addView(divider)
                        }
                    }
                } else {
                    // A collapsed record, or one without signals, clears any old rows and hides
                    // the signals hint and info icon.
                    view.risk_signals_container.removeAllViews()
                    view.risk_signals_hint.visibility = View.GONE
                    view.icon_info.visibility = View.GONE
                }
            }
        }
    }

    // Marks the first loaded record as expanded. Nothing happens when the list is empty, when the
    // first item is not yet loaded (null), or when it is a separator.
    fun expandFirst() {
        if (itemCount > 0) {
            val item = getItem(0)
            if (item != null && !item.isSeparator) {
                item.isExpanded = true
                notifyItemChanged(0)
            }
        }
    }
}
