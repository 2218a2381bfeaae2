/*
 * Returns the user manager system service from the stored context and ignores the holder; the
 * non-null cast throws if the lookup yields null.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.os.UserManager

import app.device.EmptyHolder

internal class UserManagerProvider(
    private val context: Context
) : (EmptyHolder) -> UserManager {
    override fun invoke(emptyHolder: EmptyHolder): UserManager {
        return context.getSystemService(Context.USER_SERVICE) as UserManager
    }
}
