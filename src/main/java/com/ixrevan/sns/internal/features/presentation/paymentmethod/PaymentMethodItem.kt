package com.ixrevan.sns.internal.features.presentation.paymentmethod

/** A payment method that the selector lists. */
sealed class PaymentMethodItem {
    data class Card(val title: String?) : PaymentMethodItem()

    /** How the selector's log names the method. */
    fun label(): String = when (this) {
        is Card -> "card" + (title?.let { " ($it)" } ?: "")
    }
}
