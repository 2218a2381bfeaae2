/*
 * Small view and Compose helpers: a theme-aware colour lookup, a lazy child-view lookup that fails
 * naming the missing id, and a tap gesture that turns a tap's position into the link under it. The
 * gesture asks the text layout for the character offset at the tap, and linkAt maps that offset to
 * a LinkAnnotation.
 */
package zendesk.ui.android.internal

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.ContextCompat
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation

/** The color of [id] for this context's theme. */
internal fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** A child view looked up on first use, after the view's layout has been inflated. */
internal fun <T : View> View.lazyViewById(@IdRes id: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { requireNotNull(findViewById<T>(id)) { "No view with id $id" } }

/**
 * Taps on a link (a URL, EMAIL or PHONE annotation) call [onLinkClick]; other taps call it with
 * [LinkAnnotation.None]. A long press calls [onLongClick]. Taps before the first layout are dropped.
 */
internal fun Modifier.messageTextGesture(
    context: Context,
    annotatedString: AnnotatedString,
    onLongClick: () -> Unit,
    onLinkClick: (LinkAnnotation) -> Unit,
    textLayoutResultProvider: () -> TextLayoutResult?,
): Modifier = pointerInput(annotatedString, context) {
    // The gesture restarts whenever the text or context changes, so taps are matched against the
    // current annotations.
    detectTapGestures(
        onLongPress = { onLongClick() },
        onTap = { position ->
            val layout = textLayoutResultProvider() ?: return@detectTapGestures
            onLinkClick(annotatedString.linkAt(layout.getOffsetForPosition(position)))
        },
    )
}

/** The link annotation that covers [offset], or [LinkAnnotation.None] with the whole text. */
internal fun AnnotatedString.linkAt(offset: Int): LinkAnnotation {
    // Looks at annotations that overlap the one character at offset. With a URL annotation over 0
    // to 10, a tap at offset 2 yields Url with the annotation's item. Annotations with other tags
    // are passed over.
    val range = getStringAnnotations(offset, offset + 1).firstOrNull { it.tag in LINK_TAGS }
        ?: return LinkAnnotation.None(text)
    // Only the three link tags get past the filter, so the else branch is PHONE.
    return when (range.tag) {
        "URL" -> LinkAnnotation.Url(range.item)
        "EMAIL" -> LinkAnnotation.Email(range.item)
        else -> LinkAnnotation.Phone(range.item)
    }
}

private val LINK_TAGS = setOf("URL", "EMAIL", "PHONE")
