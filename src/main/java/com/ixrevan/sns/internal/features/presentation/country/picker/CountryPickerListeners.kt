/*
 * Callback contracts for the picker's opener: the single-selection one reports one country, the
 * multi-selection one reports a list, and both report dismissal separately.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/** What the country picker reports to its opener. */
interface CountryPickerListeners {
    interface SingleSelectionListener {
        fun onItemSelected(item: CountryItem)
        fun onDismiss()
    }

    interface MultiSelectionListener {
        fun onItemsSelected(items: List<CountryItem>)
        fun onDismiss()
    }
}
