/*
 * Sealed list of payment methods, each with a fixed server key and a fixed text key. Card is the
 * only case, so the when in label needs no else branch, and any new subclass needs its own branch
 * there.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod

import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount

/** A payment method that the selector lists. */
sealed class PaymentMethodItem {
    /** The key that the selector's choice and the server name the method by. */
    abstract val typeKey: String

    /** The key of the method's name in the server texts. */
    abstract val titleKey: String

    /** A bank card, whose proof takes [photosAmount] photos. */
    data class Card(val title: String?, val photosAmount: PhotosAmount = PhotosAmount.ONE) : PaymentMethodItem() {
        /**
         * Both keys are fixed for every card, whatever its title.
         */
        override val typeKey: String get() = "bankCard"
        override val titleKey: String get() = "sns_paymentmethods_type_bankCard"
    }

    /** How the selector's log names the method. */
    fun label(): String = when (this) {
        is Card -> "card" + (title?.let { " ($it)" } ?: "")
    }
}
