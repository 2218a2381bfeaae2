/*
 * Holds account profile fields such as nickname, language, email, admin and two-factor flags, and
 * a created_at Long.
 */
package com.galtedex.models.account

data class GeneralAccountModel(
    val nickname: String,
    val language: String,
    val logoutTime: String,
    val email: String,
    val starred_email: String,
    val isAdmin: Boolean,
    val isTwoFactorEnabled: Boolean,
    val created_at: Long,
    val hashed_email: String,
    val exchangeTermsAccepted: Boolean
)
