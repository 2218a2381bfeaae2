package com.zalmeza.android.fpjs_pro_internal

class ListMiddleSlicer(private val list: ArrayList<Any?>) : (List<Number>) -> List<Any?> {
    // Returns the elements strictly between the two given indices.
    override fun invoke(bounds: List<Number>): List<Any?> {
        // Example: bounds [2, 6] give indices 3..5, and adjacent bounds give an empty list.
        return list.slice(IntRange(bounds[0].toInt() + 1, bounds[1].toInt() - 1))
    }
}
