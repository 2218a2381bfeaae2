/*
 * Reads the PIN status from storage on every access; only the lock flag is held here.
 */
package com.app

import core.app.PinStorage

/**
 * Whether the app has a PIN and whether it must ask for it before showing a screen. The PIN itself
 * is kept by [PinStorage]; the lock requirement lasts as long as the process.
 */
class PinLockState(private val pinStorage: PinStorage) {

    /**
     * Needs both the enable flag and a non-empty stored code; an enabled but empty PIN counts as
     * none.
     */
    val isPinCreated: Boolean
        get() = pinStorage.isPinCodeEnabled() && pinStorage.getPinCode().isNotEmpty()

    @Volatile
    var isLockRequired: Boolean = true
}
