/*
 * Mutable holder pairing a change flag with string-keyed lists of string rows.
 */
package com.galtedex.models.order

data class DepthModel(
    var isChanged: Boolean,
    var data: Map<String, ArrayList<List<String>>>
)
