/*
 * Mutable pair of an integer type code and a loosely typed string-keyed map.
 */
package com.galtedex.models.order

data class MyOrderModel(
    var type: Int,
    var data: Map<String, Any>
)
