/*
 * Reads a typed parcelable from a Bundle on every API level, giving a default for a missing or
 * mistyped value.
 */
@file:JvmName("BundleUtils")

package com.ixrevan.sns.internal.core.common

import android.os.Build
import android.os.Bundle

/** The parcelable under [key] if it is of [clazz], else [default]; on every API level. */
fun <T> Bundle.getParcelableCompat(key: String, clazz: Class<T>, default: T?): T? {
    // The class-taking getParcelable exists from API 33; older levels use the untyped, deprecated
    // call.
    val value = if (Build.VERSION.SDK_INT >= 33) getParcelable(key, clazz) else @Suppress("DEPRECATION") getParcelable(key)
    return if (value != null && clazz.isInstance(value)) clazz.cast(value) else default
}
