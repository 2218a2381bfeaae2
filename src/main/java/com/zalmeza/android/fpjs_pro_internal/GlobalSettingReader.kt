/*
 * Reads the Settings.Global value whose name is the decoded StringKey82 string, through the
 * ContentResolver held by the WrappedTarget.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.provider.Settings
import app.device.StringKey82
import app.adapter2.WrappedTarget

internal class GlobalSettingReader(private val resolverHolder: WrappedTarget) : () -> String {
    override fun invoke(): String {
        return Settings.Global.getString(resolverHolder.target as ContentResolver, StringKey82.decodeString())
    }
}
