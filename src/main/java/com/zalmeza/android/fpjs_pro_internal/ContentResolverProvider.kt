/*
 * Returns the stored context's content resolver each time it is invoked, with no caching.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context

internal class ContentResolverProvider(private val context: Context) : () -> ContentResolver {
    override fun invoke(): ContentResolver {
        return context.contentResolver
    }
}
