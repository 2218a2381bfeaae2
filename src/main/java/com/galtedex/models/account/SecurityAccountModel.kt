/*
 * Holds an account's two-factor state: the enabled flag, the secret and a QR URL.
 */
package com.galtedex.models.account

data class SecurityAccountModel(
        val twoFactorEnabled: Boolean,
        val twoFactorSecret: String,
        val twoFactorQrUrl: String
)
