/*
 * Delegates to AppUtils.with in the app.core extensions package and returns its
 * ImageRequestBuilder for the given activity.
 */
package com.exchange.images.glide

import androidx.fragment.app.FragmentActivity
import com.app.image.glide.ImageRequestBuilder

/** The app's Glide entry of this version: the screen's request manager for the currency icons. */
object GlideApp {
    @JvmStatic
    fun with(activity: FragmentActivity): ImageRequestBuilder = app.core.extensions.android.common.utils.AppUtils.with(activity)
}
