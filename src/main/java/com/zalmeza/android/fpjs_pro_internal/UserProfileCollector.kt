/*
 * Builds an Options value from the UserManager held in the ValueHolder. It records the number of
 * user profiles, whether this is a managed profile, and whether the process runs as the system
 * user. Each access casts holder.value to UserManager, which throws if it holds anything else.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build
import android.os.UserManager

import app.device.EmptyHolder
import app.device.Options

import common.ValueHolder

internal class UserProfileCollector(private val holder: ValueHolder) : (EmptyHolder) -> Options {
    override fun invoke(emptyHolder: EmptyHolder): Options {
        return Options(
            (holder.value as UserManager).userProfiles.size,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (holder.value as UserManager).isManagedProfile
            } else {
                // isManagedProfile needs API 30 (R), so older releases report null instead.
                null
            },
            (holder.value as UserManager).isSystemUser
        )
    }
}
