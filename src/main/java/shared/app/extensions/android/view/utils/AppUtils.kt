/*
 * Stateless wrappers over Context, View, text and Glide calls. formatAmount goes through the
 * Double's shortest string, so 0.1 stays 0.1; 1.239 with 2 digits gives "1.23", and 1.50 gives
 * "1.5".
 */
package shared.app.extensions.android.view.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import java.math.BigDecimal
import java.math.RoundingMode

/** The send screen's view, text and number helpers. */
object AppUtils {
    fun clipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** Screen set-up before the content: the keyboard resizes the window instead of covering it. */
    fun setupScreen(activity: Activity) = activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    /**
     * Fills the string's format specifiers: a resource "%1$s left" with "5" gives "5 left";
     * formatRes does the same with the context first.
     */
    fun formatString(res: Int, context: Context, vararg args: Any?): String = context.getString(res, *args)

    fun formatRes(context: Context, res: Int, vararg args: Any?): String = context.getString(res, *args)

    fun stringOf(context: Context, res: Int): String = context.getString(res)

    /**
     * INVISIBLE and GONE both give false, and a VISIBLE view inside a hidden parent still gives
     * true.
     */
    fun isViewShown(view: View): Boolean = view.visibility == View.VISIBLE

    fun loadImage(view: ImageView, url: String, requests: RequestManager) {
        // The passed RequestManager sets the lifecycle the load follows; the image arrives later,
        // and a new load into the same view replaces the earlier one.
        requests.load(url).into(view)
    }

    /** Runs [action] after each layout of [view]. */
    fun onLayout(view: View, action: View.OnLayoutChangeListener) = view.addOnLayoutChangeListener(action)

    /** [value] with at most [digits] decimals (cut, not rounded), no trailing zeros, no exponent. */
    fun formatAmount(value: Double, digits: Int): String =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    /** The text that [build] makes. */
    fun lazyText(build: () -> CharSequence): CharSequence = build()

    fun textOf(text: String): CharSequence = SpannableStringBuilder(text)

    /**
     * Returns a new builder, leaving text unchanged and keeping any spans it carries.
     */
    fun concatText(text: CharSequence, suffix: String): CharSequence = SpannableStringBuilder(text).append(suffix)

    fun joinText(first: CharSequence, second: CharSequence): CharSequence = SpannableStringBuilder(first).append(second)

    fun literal(text: String): CharSequence = text
}
