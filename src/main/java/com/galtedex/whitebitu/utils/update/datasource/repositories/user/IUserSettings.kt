/*
 * Declares the contract for the current user's stored settings. It covers profile fields, tokens
 * and hashes, the pin and biometric choices, cookies, favorites, first-run state and last-use
 * time, with whole-store clear and isInitialized checks. Several getters return nullable types
 * where a value may be absent.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.user

interface IUserSettings {

    fun isLockable(): Boolean?

    fun getPinCode(): String

    fun setPinCode(pin: String)

    fun useBiometric(use: Boolean)

    fun isUseBiometric(): Boolean

    fun getNickname(): String

    /**
     * Reports per country whether its dialog was already shown, and pairs with
     * markCountryDialogAsAlreadyShowed for the same country key.
     */
    fun isCountryDialogAlreadyShowed(country: String): Boolean

    fun markCountryDialogAsAlreadyShowed(country: String)

    fun setNickname(nickname: String?)

    fun getName(): String

    fun setName(name: String?)

    fun getTag(): String

    fun setTag(tag: String?)

    fun getNicknameChangesLeft(): Int

    fun setNicknameChangesLeft(changesCount: Int)

    /**
     * Cookies go in as a set of strings but come back as a map of string keys to string values.
     */
    fun getCookies(): Map<String, String>

    fun setCookies(cookies: Set<String>)

    fun getTermsAccepted(): Boolean

    fun setTermsAccepted(accepted: Boolean)

    fun getFavorites(): Set<String>

    fun setFavorites(favorites: Set<String>)

    fun getLastAppUseTime(): Long

    fun setLastAppUseTime(lastAppUseTime: Long)

    fun isFirstTime(): Boolean

    /**
     * Called with no argument, this records that the first run is over.
     */
    fun setIsFirstTime(isFirstTime: Boolean = false)

    fun getPublicInfoCountryCode(): String?

    fun setPublicInfoCountryCode(countryCode: String)

    fun getWebSocketToken(): String?

    fun setWebSocketToken(webSocketToken: String)

    fun getStarredEmail(): String?

    fun setStarredEmail(starredEmail: String)

    fun getEmail(): String?

    fun setEmail(email: String?)

    fun getHash(): String?

    fun setHash(hash: String?)

    fun getCreatedAt(): Long

    fun setCreatedAt(createdAt: Long)

    fun getExternalId(): String?

    fun setExternalId(externalId: String?)

    fun isAuthorized(): Boolean

    fun getToken(): String?

    fun setToken(token: String?)

    fun clear()

    fun isInitialized(): Boolean
}
