/*
 * Keeps the user's token, PIN code, cookies and a migration flag in an encrypted SharedPreferences
 * file, reached through a process-wide singleton. Companion init must run before any other
 * companion member, because getInstance throws IllegalStateException while instance is null.
 * Reading a missing string key returns an empty string.
 */
package com.galtedex.whitebitu.utils.update.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import java.lang.reflect.Type

class UserPreferences(context: Context) {

    private val sharedPreferences: SharedPreferences

    init {
        // Initialize the sharedPreferences
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Key names are encrypted with deterministic AES256_SIV, so a given key name always maps
        // to the same stored entry; values use AES256_GCM, under a master key that also uses
        // AES256_GCM.
        sharedPreferences = EncryptedSharedPreferences.create(
            context,
            SHARED_PREF_FILE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    companion object {
        private const val PREF_USER_COOKIES_KEY = "PREF_USER_COOKIES_KEY"
        private var instance: UserPreferences? = null

        const val SHARED_PREF_FILE_NAME = "user_data_storage"

        fun init(context: Context) {
            // Calling init again replaces the instance with a new one over the same file.
            instance = UserPreferences(context)
        }

        fun getCookies(): MutableMap<String, String> {
            val jsonString: String =
                getInstance().sharedPreferences.getString(PREF_USER_COOKIES_KEY, "").orEmpty()
            // An absent entry gives no JSON content, which Gson returns as null, so the result
            // falls back to an empty mutable map.
            return Gson().fromJson<Map<String, String>>(jsonString, Map::class.java as Type)?.toMutableMap()
                ?: mutableMapOf()
        }

        fun saveCookies(dataJson: Map<String, String>) {
            val json = Gson().toJson(dataJson)
            // apply writes to disk asynchronously, while the commit calls elsewhere in this class
            // write synchronously.
            getInstance().sharedPreferences.edit().putString(PREF_USER_COOKIES_KEY, json)
                .apply()
        }

        private const val PREF_USER_TOKEN_KEY = "PREF_USER_TOKEN_KEY"
        private const val PREF_USER_PIN_CODE_KEY = "PREF_USER_PIN_CODE_KEY"
        private const val PREF_NEED_MIGRATION_KEY = "PREF_NEED_MIGRATION_KEY"

        /**
         * True until the data of the older version has been handed over once; kept apart from the
         * user's keys, so clearUserStorage leaves it.
         */
        var isNeedMigrationFlag: Boolean
            get() = getInstance().sharedPreferences.getBoolean(PREF_NEED_MIGRATION_KEY, true)
            set(value) {
                getInstance().sharedPreferences.edit().putBoolean(PREF_NEED_MIGRATION_KEY, value).commit()
            }

        fun getToken(): String =
            getInstance().sharedPreferences.getString(PREF_USER_TOKEN_KEY, "").orEmpty()

        fun getPinCode(): String =
            getInstance().sharedPreferences.getString(PREF_USER_PIN_CODE_KEY, "").orEmpty()

        /** Removes the user's token, PIN code and cookies. */
        fun clearUserStorage() {
            getInstance().sharedPreferences.edit()
                .remove(PREF_USER_TOKEN_KEY)
                .remove(PREF_USER_PIN_CODE_KEY)
                .remove(PREF_USER_COOKIES_KEY)
                .commit()
        }

        fun getInstance(): UserPreferences {
            return checkNotNull(instance)
        }
    }
}
