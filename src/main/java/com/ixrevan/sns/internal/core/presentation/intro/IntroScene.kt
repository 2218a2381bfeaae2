/*
 * Each scene's sceneName is its string form, such as "scanning" for MRTD_SCANNING or
 * "paymentMethodBankCard" for the bank card scene.
 */
package com.ixrevan.sns.internal.core.presentation.intro

/** The scenes of a step that the host may replace with its own instructions view. */
enum class IntroScene(val sceneName: String) {
    MRTD_PREPARING("preparing"),
    MRTD_SCANNING("scanning"),
    MRTD_SCANNED("scanned"),
    MRTD_FAILED("failed"),
    PAYMENT_METHOD_BANK_CARD("paymentMethodBankCard"),
}
