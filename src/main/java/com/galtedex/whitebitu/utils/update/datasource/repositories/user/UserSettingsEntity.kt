/*
 * Defines the Room row for the usersettings table. Its defaults are empty strings, zero numbers
 * and empty lists, with isFirstTime starting as true. The companion create builds a changed copy
 * of an existing row and keeps its id, so writing that copy through the DAO's replacing insert
 * overwrites the same row rather than adding one.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "usersettings")
data class UserSettingsEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "isFirstTime") var isFirstTime: Boolean = true,
    @ColumnInfo(name = "webSocketToken") var webSocketToken: String = "",
    @ColumnInfo(name = "starredEmail") var starredEmail: String = "",
    @ColumnInfo(name = "email") var email: String = "",
    @ColumnInfo(name = "nickname") var nickname: String = "",
    @ColumnInfo(name = "name") var name: String = "",
    @ColumnInfo(name = "tag") var tag: String = "",
    @ColumnInfo(name = "nicknameChangesLeft") var nicknameChangesLeft: Int = 0,
    @ColumnInfo(name = "hash") var hash: String = "",
    @ColumnInfo(name = "createdAt") var createdAt: Long = 0,
    @ColumnInfo(name = "kycStatus") var kycStatus: String = "",
    @ColumnInfo(name = "token") var token: String = "",
    @ColumnInfo(name = "cookies") var cookies: List<String> = listOf(),
    @ColumnInfo(name = "favorites") var favorites: List<String> = listOf(),
    @ColumnInfo(name = "pinCode") var pinCode: String = "",
    @ColumnInfo(name = "useBiometric") var isUseBiometric: Boolean = false,
    @ColumnInfo(name = "termsAccepted") var isTermsAccepted: Boolean = false,
    @ColumnInfo(name = "lastAppUseTime") var lastAppUseTime: Long = 0,
    @ColumnInfo(name = "searchHistory") var searchHistory: List<String>? = listOf()
) : Serializable {

    companion object {
        /**
         * Returns a new entity in which each non-null argument replaces the matching field and
         * every null argument keeps the value from settings, which is left unchanged. For example,
         * create(s, email = "x") equals s except that email is "x", while create(s, email = "")
         * stores an empty email because only null means keep.
         */
        fun create(
            settings: UserSettingsEntity,
            isFirstTime: Boolean? = null,
            isAuthorized: Boolean? = null,
            webSocketToken: String? = null,
            starredEmail: String? = null,
            email: String? = null,
            nickname: String? = null,
            name: String? = null,
            tag: String? = null,
            nicknameChangesLeft: Int? = null,
            hash: String? = null,
            createdAt: Long? = null,
            kycStatus: String? = null,
            token: String? = null,
            cookies: List<String>? = null,
            favorites: List<String>? = null,
            pinCode: String? = null,
            isUseBiometric: Boolean? = null,
            isTermsAccepted: Boolean? = null,
            lastAppUseTime: Long? = null,
            searchHistory: List<String>? = null
        ) =
            UserSettingsEntity(
                id = settings.id,
                isFirstTime = isFirstTime ?: settings.isFirstTime,
                webSocketToken = webSocketToken ?: settings.webSocketToken,
                starredEmail = starredEmail ?: settings.starredEmail,
                email = email ?: settings.email,
                nickname = nickname ?: settings.nickname,
                name = name ?: settings.name,
                tag = tag ?: settings.tag,
                nicknameChangesLeft = nicknameChangesLeft
                    ?: settings.nicknameChangesLeft,
                hash = hash ?: settings.hash,
                createdAt = createdAt ?: settings.createdAt,
                kycStatus = kycStatus ?: settings.kycStatus,
                token = token ?: settings.token,
                cookies = cookies ?: settings.cookies,
                favorites = favorites ?: settings.favorites,
                pinCode = pinCode ?: settings.pinCode,
                isUseBiometric = isUseBiometric ?: settings.isUseBiometric,
                isTermsAccepted = isTermsAccepted
                    ?: settings.isTermsAccepted,
                lastAppUseTime = lastAppUseTime
                    ?: settings.lastAppUseTime,
                searchHistory = searchHistory ?: settings.searchHistory
            )
    }
}
