/*
 * Called after the tapped item's isSelected has flipped, so the item already holds its new state.
 */
package com.galtedex.util.bubblepicker

import com.galtedex.util.bubblepicker.model.PickerItem

/** Told each time a bubble of the picker is selected or deselected by a tap. */
interface BubblePickerListener {
    fun onBubbleSelected(item: PickerItem)

    fun onBubbleDeselected(item: PickerItem)
}
