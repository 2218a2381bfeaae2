/*
 * Reads the global automatic time zone setting as an integer, using the ContentResolver cast from
 * the constructor argument's field.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.provider.Settings

import io.sentry.android.core.internal.util.f_2

internal class AutoTimeZoneSettingProvider(
    private val resolverHolder: f_2
) : () -> Int {
    override fun invoke(): Int {
        // Settings.Global.getInt without a default throws SettingNotFoundException when the
        // setting is absent.
        return Settings.Global.getInt(resolverHolder.a as ContentResolver, Settings.Global.AUTO_TIME_ZONE)
    }
}
