/*
 * Implements IPreferences over one encrypted SharedPreferences file named by name, opened once
 * when the object is built, so every read and write on an instance uses that single handle. Reads
 * pass the caller's default to the matching typed getter. Each write opens its own editor: put and
 * remove finish with apply, while putNow and removeNow finish with commit. Doubles are kept in the
 * Long slot as their raw bits.
 */
package com.galtedex.whitebitu.utils.update.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

open class PreferencesBase(
    protected val context: Context,
    protected val name: String,
) : IPreferences {

    companion object {
        const val PREFS_USER = "user_dt"
        const val PREFS_CHART = "chart"

        const val PREF_USER_TOKEN_KEY = "PREF_USER_TOKEN_KEY"
        const val PREF_USER_COOKIES_KEY = "PREF_USER_COOKIES_KEY"
        const val PREF_USER_SOCKET_TOKEN_KEY = "PREF_USER_SOCKET_TOKEN_KEY"
    }

    /**
     * Built during construction from context and name, which the primary constructor sets before
     * this initializer runs, so a failure to open the encrypted file is thrown from the
     * constructor.
     */
    private val preferences: SharedPreferences = getEncryptedSharedPreferences()

    private fun getEncryptedSharedPreferences(): SharedPreferences {
        // Keys are encrypted with deterministic AES256_SIV, so the same key name always maps to
        // the same stored entry and lookups by name work. Values use AES256_GCM.
        val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

        return EncryptedSharedPreferences.create(
            context, name, key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun clear() {
        val editor = preferences.edit()
        editor?.clear()
        editor?.apply()
    }

    override fun get(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    /**
     * Returns every entry with keys and values decrypted. Double entries appear here as their raw
     * Long bits.
     */
    fun getAll(): MutableMap<String, *> {
        return preferences.all
    }

    override fun put(key: String, value: Int) {
        val editor = preferences.edit()
        editor?.putInt(key, value)
        editor?.apply()
    }

    override fun putNow(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor?.putBoolean(key, value)
        // commit writes to disk before returning and gives back a success flag, which is dropped
        // here. The apply used by put returns at once and writes in the background.
        editor?.commit()
    }

    override fun remove(key: String) {
        preferences.edit()?.let {
            it.remove(key)
            it.apply()
        }
    }

    override fun removeNow(key: String) {
        preferences.edit()?.let {
            it.remove(key)
            // Unlike remove, the deletion is on disk when this returns.
            it.commit()
        }
    }

    override fun get(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    override fun get(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    override fun get(key: String, defValue: String?): String? {
        // The elvis keeps defValue if the lookup yields null.
        return preferences.getString(key, defValue) ?: defValue
    }

    override fun put(key: String, value: Long) {
        val editor = preferences.edit()
        editor?.putLong(key, value)
        editor?.apply()
    }

    override fun putNow(key: String, value: String) {
        val editor = preferences.edit()
        editor?.putString(key, value)
        editor?.commit()
    }

    override fun get(key: String, defValue: Set<String>): Set<String> {
        return preferences.getStringSet(key, defValue) ?: defValue
    }

    // Doubles are stored as their raw long bits
    override fun get(key: String, defValue: Double): Double {
        // Example: put(key, 1.0) stores 4607182418800017408, and get(key, 0L) would return that
        // number, so a key must be read with the type it was written with.
        return Double.fromBits(preferences.getLong(key, defValue.toRawBits()))
    }

    override fun put(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    override fun put(key: String, value: String) {
        val editor = preferences.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    override fun put(key: String, value: Set<String>) {
        val editor = preferences.edit()
        editor?.putStringSet(key, value)
        editor?.apply()
    }

    override fun put(key: String, value: Double) {
        val editor = preferences.edit()
        editor?.putLong(key, value.toRawBits())
        editor?.apply()
    }
}
