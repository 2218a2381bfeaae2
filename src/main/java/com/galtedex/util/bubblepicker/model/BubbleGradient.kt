/*
 * Holds a gradient's start and end colours and its direction, which is horizontal (0) by default
 * or vertical (1).
 */
package com.galtedex.util.bubblepicker.model

data class BubbleGradient @JvmOverloads constructor(val startColor: Int, val endColor: Int, val direction: Int = HORIZONTAL) {
    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
