/*
 * Converts Android character-style spans into Compose AnnotatedString styles and annotations. Each
 * constant pairs the span class it handles with a copySpan that casts the given span to that class
 * and adds a SpanStyle over start to end of the destination builder. Colors come from
 * CopierContext: most copiers use textColor, links use linkTextColor, and foreground spans use the
 * span's own color. Only URL also adds a string annotation. Because copySpan casts without
 * checking, passing a span of another class throws ClassCastException.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString.Builder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

internal enum class SpanCopier {
    URL {
        override val spanClass = URLSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            val spanValue = (span as URLSpan).url
            // mailto: and tel: links are tagged separately and stored without their prefix
            val annotationType = when {
                // The tags "EMAIL" and "PHONE", plus the constant's own name "URL" in the else
                // branch, match the TagType constant names.
                spanValue.startsWith(PREFIX_EMAIL) -> "EMAIL"
                spanValue.startsWith(PREFIX_TEL) -> "PHONE"
                else -> name
            }
            // The prefixes are checked in the same order as above, so tag and value always agree;
            // for example "mailto:someone" gives tag EMAIL with annotation "someone", while a
            // plain web URL keeps its full text under tag URL.
            val trimmedValue = when {
                spanValue.startsWith(PREFIX_EMAIL) -> spanValue.removePrefix(PREFIX_EMAIL)
                spanValue.startsWith(PREFIX_TEL) -> spanValue.removePrefix(PREFIX_TEL)
                else -> spanValue
            }
            // The annotation covers the same range as the link style, so the target can be looked
            // up by tag at any offset in the link.
            destination.addStringAnnotation(
                tag = annotationType,
                annotation = trimmedValue,
                start = start,
                end = end
            )
            // Links get linkTextColor rather than textColor and are always underlined, whatever
            // the span's own appearance.
            destination.addStyle(
                SpanStyle(
                    color = context.linkTextColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = start,
                end = end
            )
        }
    },
    UNDERLINE {
        override val spanClass = UnderlineSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // An underline span also re-applies textColor over its range.
            destination.addStyle(
                SpanStyle(
                    color = context.textColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = start,
                end = end
            )
        }
    },
    STYLE {
        override val spanClass = StyleSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // StyleSpan.style holds a Typeface style constant; any value other than BOLD, ITALIC
            // or BOLD_ITALIC, such as NORMAL, yields an empty SpanStyle that is still added but
            // changes nothing.
            val style = when ((span as StyleSpan).style) {
                Typeface.BOLD -> SpanStyle(
                    color = context.textColor,
                    fontWeight = FontWeight.Bold
                )
                Typeface.ITALIC -> SpanStyle(
                    color = context.textColor,
                    fontStyle = FontStyle.Italic
                )
                Typeface.BOLD_ITALIC -> SpanStyle(
                    color = context.textColor,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic
                )
                else -> SpanStyle()
            }

            destination.addStyle(style, start = start, end = end)
        }
    },
    STRIKETHROUGH {
        override val spanClass = StrikethroughSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // Strikethrough becomes TextDecoration.LineThrough in textColor.
            destination.addStyle(
                SpanStyle(
                    color = context.textColor,
                    textDecoration = TextDecoration.LineThrough
                ),
                start = start,
                end = end
            )
        }
    },
    RELATIVE_SIZE {
        override val spanClass = RelativeSizeSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // sizeChange is a multiplier on a fixed 14sp rather than on the surrounding text's
            // size; for example 1.5 gives 21sp and 0.5 gives 7sp.
            val relativeSize = (span as RelativeSizeSpan).sizeChange
            // Scaled from a 14sp base size
            val scaledSize = 14.sp * relativeSize
            destination.addStyle(
                SpanStyle(
                    color = context.textColor,
                    fontSize = scaledSize
                ),
                start = start,
                end = end
            )
        }
    },
    TYPEFACE {
        override val spanClass: Class<TypefaceSpan> = TypefaceSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // family may be null; only an exact, case-sensitive "monospace" adds a style, and any
            // other family or null adds nothing, so that text keeps the default font.
            val fontFamily = (span as TypefaceSpan).family

            when (fontFamily) {
                TYPEFACE_SPAN_FAMILY -> {
                    destination.addStyle(
                        style = SpanStyle(
                            color = context.textColor,
                            fontFamily = FontFamily.Monospace
                        ),
                        start = start,
                        end = end
                    )
                }
            }
        }
    },
    BACKGROUND_COLOR {
        override val spanClass = BackgroundColorSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // backgroundColor is a packed ARGB int, and Color(Int) reads it as ARGB, so the span's
            // alpha carries over.
            val background = (span as BackgroundColorSpan).backgroundColor

            destination.addStyle(
                SpanStyle(
                    color = context.textColor,
                    background = Color(background)
                ),
                start = start,
                end = end
            )
        }
    },
    FOREGROUND_COLOR {
        override val spanClass = ForegroundColorSpan::class.java

        override fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext) {
            // Unlike the other copiers, this one uses the span's own color instead of
            // context.textColor.
            val color = (span as ForegroundColorSpan).foregroundColor

            destination.addStyle(
                SpanStyle(
                    color = Color(color)
                ),
                start = start,
                end = end
            )
        }
    };

    /**
     * Names the span type that this constant's copySpan expects to receive.
     */
    abstract val spanClass: Class<out CharacterStyle>
    /**
     * start and end are offsets in the destination builder's text, and span must be an instance of
     * spanClass.
     */
    abstract fun copySpan(span: Any, start: Int, end: Int, destination: Builder, context: CopierContext)

    companion object {
        // The prefixes are matched with a case-sensitive startsWith, so "MAILTO:x" is tagged URL
        // and keeps its prefix.
        const val PREFIX_EMAIL = "mailto:"
        const val PREFIX_TEL = "tel:"
        const val TYPEFACE_SPAN_FAMILY = "monospace"
        const val CODE_ANNOTATION = "code"
    }
}
