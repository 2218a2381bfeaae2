/*
 * Each row is a plain CheckBox. The selection lives in a StateFlow: toggle updates it, and
 * onBindViewHolder reads it. The filter replaces shown, while allItems stays as built. The
 * selection is held by data-class equality, not by position, so it survives filtering and
 * rebinding.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The picker's countries (sorted by name when asked), filtered by the search text (name or code,
 * ignoring case). A tap selects a country; with checkboxes a tap toggles it.
 */
class CountryPickerAdapter(
    items: List<CountryItem>,
    selectedItems: Set<CountryItem>,
    sort: Boolean,
    private val showCheckboxes: Boolean,
) : RecyclerView.Adapter<CountryPickerAdapter.Holder>(), Filterable {

    class Holder(val view: CheckBox) : RecyclerView.ViewHolder(view)

    /**
     * When sort is set, countries are ordered by name using plain String comparison, which is
     * case-sensitive.
     */
    private val allItems = if (sort) items.sortedBy { it.name } else items
    private var shown = allItems
    private val selected = MutableStateFlow(selectedItems)

    /** The countries selected so far. */
    fun getSelectedItemsFlow(): StateFlow<Set<CountryItem>> = selected.asStateFlow()

    /** The countries shown now (after the search). */
    val shownItems: List<CountryItem> get() = shown

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.view.apply {
            text = item.name
            tag = "country_${item.code}"
            // Without checkboxes the box drawable is removed, so the row shows only the name; with
            // them the existing drawable is kept.
            buttonDrawable = if (showCheckboxes) buttonDrawable else null
            // The listener is cleared before isChecked is set, so no earlier listener fires on a
            // recycled row.
            setOnCheckedChangeListener(null)
            isChecked = item in selected.value
            // The CheckBox's own toggle on click is undone when notifyItemChanged rebinds the row
            // from selected.
            setOnClickListener { toggle(item) }
        }
    }

    private fun toggle(item: CountryItem) {
        // With selection {DE}, tapping FR gives {FR} in single mode and {DE, FR} with checkboxes;
        // in single mode, tapping DE again keeps {DE}.
        selected.value = when {
            !showCheckboxes -> setOf(item)
            item in selected.value -> selected.value - item
            else -> selected.value + item
        }
        // Only the tapped row is rebound; its index is looked up in shown, where the bound item
        // came from.
        notifyItemChanged(shown.indexOf(item))
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // The query is trimmed, names match as substrings and codes only as a whole; for
            // example, "de" matches the code DE and the name "Sweden".
            val query = constraint?.toString()?.trim().orEmpty()
            val found = if (query.isEmpty()) allItems else allItems.filter {
                it.name.contains(query, ignoreCase = true) || it.code.equals(query, ignoreCase = true)
            }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Replaces the shown list and redraws every row; an empty query restores allItems.
            shown = results.values as List<CountryItem>
            notifyDataSetChanged()
        }
    }
}
