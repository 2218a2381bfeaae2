/*
 * BubblePicker reads every position from 0 until getTotalCount() only when the adapter is
 * assigned.
 */
package com.galtedex.util.bubblepicker.adapter

import com.galtedex.util.bubblepicker.model.PickerItem

/** Hands the picker its bubbles: how many, and each one by position. */
interface BubblePickerAdapter {
    fun getTotalCount(): Int

    fun getItem(position: Int): PickerItem
}
