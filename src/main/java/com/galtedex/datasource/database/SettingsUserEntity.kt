package com.galtedex.datasource.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The signed-in user's stored settings (table settings_user). */
@Entity(tableName = "settings_user")
data class SettingsUserEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val isFirstTime: Boolean,
    val webSocketToken: String,
    val starredEmail: String,
    val email: String,
    val nickname: String,
    val hash: String,
    val createdAt: Long,
    val kycStatus: String,
    val token: String,
    val cookies: String,
    val favorites: String,
    val pinCode: String,
    val isUseBiometric: Boolean,
    val isTermsAccepted: Boolean,
    val lastAppUseTime: Long,
    val searchHistory: String?
)
