/*
 * Wraps the server's payment options behind accessor functions. A null options or a null card
 * means there is no card option.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The payment methods that the server lets the applicant prove. */
data class PaymentMethodsInfo(private val options: PaymentOptions?) {
    fun options(): PaymentOptions? = options

    data class PaymentOptions(private val card: CardOption?) {
        fun card(): CardOption? = card
    }

    /** The bank card option: shown when enabled, under its title; its proof takes [photosAmount] photos. */
    data class CardOption(private val enabled: Boolean, private val title: String?, private val photosAmount: PhotosAmount = PhotosAmount.ONE) {
        /**
         * A card that is present but not enabled is still returned by card().
         */
        fun isEnabled(): Boolean = enabled
        fun title(): String? = title
        /**
         * ONE unless another amount is passed in.
         */
        fun photosAmount(): PhotosAmount = photosAmount
    }
}
