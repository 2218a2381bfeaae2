package com.ixrevan.sns.internal.features.presentation.paymentmethod

/** A payment method that the selector lists. */
sealed class PaymentMethodItem {
    data class Card(val title: String?) : PaymentMethodItem()
}
