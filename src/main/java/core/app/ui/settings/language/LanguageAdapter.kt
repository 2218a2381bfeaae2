/*
 * Lists languages as plain text rows built in code, marking the row whose language equals
 * selectedLanguage with the selected state and the goldPrimary colour; tapping any other row
 * reports its item to the listener.
 */
package core.app.ui.settings.language

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.models.account.LanguageModel

/** The languages, one row each; the selected one is marked. A tap hands the row to [listener]. */
class LanguageAdapter(
    private val context: Context,
    @JvmField var selectedLanguage: String,
    private val items: Array<LanguageModel>,
    private val listener: LanguageSelectListener,
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    interface LanguageSelectListener {
        fun onLanguageSelected(item: LanguageModel)
    }

    /**
     * The row is the TextView itself, with no layout file.
     */
    class Holder(val text: AppCompatTextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = AppCompatTextView(context)
        // 16 dp in pixels of this screen: 32 px at density 2.0.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Marks are set at bind time, so a new selectedLanguage shows only after the adapter is
        // told its data changed.
        val selected = item.language == selectedLanguage
        holder.text.text = item.localization
        holder.text.isSelected = selected
        holder.text.setTextColor(ContextCompat.getColor(context, if (selected) R.color.goldPrimary else R.color.text_color_1))
        // Set on every bind, replacing the listener of the row's earlier item; a tap on the marked
        // row is ignored.
        holder.text.setOnClickListener { if (!selected) listener.onLanguageSelected(item) }
    }
}
