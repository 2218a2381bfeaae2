/*
 * Describes a fiat deposit step: an action, a redirect flag and optional mutable parameters.
 */
package com.galtedex.api.dto

data class DtoDepositFiat(
    val action: String,
    val needRedirect: Boolean,
    var params: Map<String, Any>? = null
)
