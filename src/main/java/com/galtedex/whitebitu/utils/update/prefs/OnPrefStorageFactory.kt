/*
 * Abstracts how a named SharedPreferences file is created from a Context.
 */
package com.galtedex.whitebitu.utils.update.prefs

import android.content.Context
import android.content.SharedPreferences

interface OnPrefStorageFactory {
    fun buildPreferences(context: Context, fileName: String): SharedPreferences
}
