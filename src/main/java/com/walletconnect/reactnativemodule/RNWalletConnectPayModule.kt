/*
 * Implements the payment spec by rejecting each promise with one fixed code and message, so
 * JavaScript callers can branch on NOT_AVAILABLE.
 */
package com.walletconnect.reactnativemodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

/**
 * The wallet-connect pay module. Its pay service (a native SDK no registry serves) is not in this
 * build, so every call answers that payment is not available.
 */
class RNWalletConnectPayModule(context: ReactApplicationContext) : RNWalletConnectPaySpec(context) {

    /**
     * Does nothing: the argument is ignored and no state is kept.
     */
    override fun initialize(param: String?) {
    }

    override fun getPaymentOptions(uri: String?, promise: Promise) = notAvailable(promise)

    override fun getRequiredPaymentActions(param: String?, promise: Promise) = notAvailable(promise)

    override fun confirmPayment(param: String?, promise: Promise) = notAvailable(promise)

    /**
     * One shared rejection, so every payment call fails the same way.
     */
    private fun notAvailable(promise: Promise) {
        promise.reject(NOT_AVAILABLE, "WalletConnect Pay is not available")
    }

    companion object {
        const val NOT_AVAILABLE = "PAY_NOT_AVAILABLE"
    }
}
