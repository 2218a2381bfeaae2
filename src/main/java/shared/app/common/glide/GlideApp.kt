/*
 * Forwards to app.core.common.glide.GlideApp.with and returns its ImageRequestBuilder for the
 * activity unchanged.
 */
package shared.app.common.glide

import androidx.fragment.app.FragmentActivity
import com.app.image.glide.ImageRequestBuilder

/** The app's image requests, under the send screen's name. */
object GlideApp {
    @JvmStatic
    fun with(activity: FragmentActivity): ImageRequestBuilder = app.core.common.glide.GlideApp.with(activity)
}
