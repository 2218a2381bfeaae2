/*
 * Opens an encrypted SharedPreferences file for callers of OnPrefStorageFactory. Each call builds
 * a master key handle and opens fileName with the same key and value schemes as PreferencesBase.
 */
package com.galtedex.whitebitu.utils.update.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object EncryptedPreferencesFactory : OnPrefStorageFactory {

    override fun buildPreferences(context: Context, fileName: String): SharedPreferences {
        val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

        return EncryptedSharedPreferences.create(
            context, fileName, key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
