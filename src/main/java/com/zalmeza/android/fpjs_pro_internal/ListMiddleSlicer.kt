package com.zalmeza.android.fpjs_pro_internal

class ListMiddleSlicer<T>(private val list: List<T>) : (List<Number>) -> List<T> {
    // Returns the elements strictly between the two given indices.
    override fun invoke(bounds: List<Number>): List<T> {
        // Example: bounds [2, 6] give indices 3..5, and adjacent bounds give an empty list.
        return list.slice(IntRange(bounds[0].toInt() + 1, bounds[1].toInt() - 1))
    }
}
