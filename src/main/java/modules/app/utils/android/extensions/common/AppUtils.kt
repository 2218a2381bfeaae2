/*
 * Thin static wrappers, callable from Java, over Context, ContextCompat, the image request builder
 * and the older AppUtils for locale and localized strings.
 */
package modules.app.utils.android.extensions.common

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.core.data.db.dao.MarketActivityDao
import com.app.image.glide.ImageRequestBuilder
import com.galtedex.android.R

/** The helpers the balance screen calls: strings in the app's language, colours, images, links. */
object AppUtils {
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun applyLocale(activity: Activity) = MarketActivityDao.AppUtils.applyLocale(activity)

    @JvmStatic
    fun getLocalizedString(context: Context, res: Int, args: Array<Any?>?, mask: Int): String =
        MarketActivityDao.AppUtils.getLocalizedString(context, res, args, mask)

    @JvmStatic
    fun formatLocalizedString(context: Context, res: Int, vararg args: Any?): String = context.getString(res, *args)

    @JvmStatic
    fun getColorCompat(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

    @JvmStatic
    fun loadImage(view: ImageView, url: String, requests: ImageRequestBuilder) {
        requests.load(url).into(view)
    }

    /** The link text ("Go to verification") that runs [span] when tapped. */
    @JvmStatic
    fun createLinkText(span: ClickableSpan): SpannableString {
        // The label comes from the application instance's resources, not the calling activity's,
        // and the span covers all of it. The TextView showing it needs a link movement method for
        // taps to reach the span.
        val text = SpannableString(com.galtedex.App.getInstance().getString(R.string.go_to_kyc))
        text.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
