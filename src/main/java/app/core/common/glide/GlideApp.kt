/*
 * Casts Glide's request manager for an activity to the app's builder type; the cast throws unless
 * the generated module supplies that type.
 */
package app.core.common.glide

import androidx.fragment.app.FragmentActivity
import com.app.image.glide.ImageRequestBuilder
import com.bumptech.glide.Glide

/** The app's image requests (Glide's generated module hands out [ImageRequestBuilder]). */
object GlideApp {
    @JvmStatic
    fun with(activity: FragmentActivity): ImageRequestBuilder = Glide.with(activity) as ImageRequestBuilder
}
