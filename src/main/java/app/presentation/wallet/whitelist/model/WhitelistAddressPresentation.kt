package app.presentation.wallet.whitelist.model

import java.io.Serializable

/** One whitelisted withdrawal address as the whitelist screens show it. */
data class WhitelistAddressPresentation(
    val address: String,
    val description: String?,
    val icon: String?,
    val id: Long,
    val ticker: String,
    val label: String
) : Serializable
