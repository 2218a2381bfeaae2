/*
 * ValueDecoder is a one-argument function whose kind selects how a raw value is turned into a
 * typed one. Most branches restore saved text, style, unit, offset, shadow and locale data from
 * Ints, Floats, Strings or positional lists. Nested fields are handed to the matching restore
 * function in SaverHelpers. In those lists a false or null slot means absent for optional fields,
 * while required fields go through !! and throw NullPointerException when missing. A few branches
 * instead render views, draw a clipped node, or wrap a Float in an animation value.
 */
package app.mapping

import androidx.compose.ui.node.j_2
import converters.Converters
import drawing.DrawTarget
import fonts.StyleCode
import fonts.SynthesisCode
import fonts.WeightValue
import geometry.PackedOffset
import graphics.Colors
import graphics.PackedColor
import graphics.ShadowSpec
import layers.DrawOwner
import locales.LocaleItem
import locales.LocaleItems
import motion.AnimatedValue
import textsaver.AnnotatedText
import textsaver.MarkerEntry
import textsaver.PackedRange
import textsaver.RangeEntry
import textsaver.Ranges
import textsaver.SaverHelpers
import textsaver.SpanRange
import textsaver.StyleSet
import textsaver.StyleSpec
import textsaver.TagAnnotation
import textsaver.TextEntry
import textsaver.UrlAnnotation
import textstyle.AlignCode
import textstyle.BreakCode
import textstyle.DecorationCode
import textstyle.DirectionCode
import textstyle.Indent
import textstyle.LineHeightMode
import textstyle.LineHeightSpec
import textstyle.ScaleSkew
import textstyle.Shift
import textstyle.TrimSetting
import textstyle.VerticalAlignment
import unitmath.UnitMath
import units.UnitType
import units.UnitValue
import zendesk.ui.android.conversation.quickreply.QuickReplyRendering
import zendesk.ui.android.conversation.quickreply.QuickReplyView
import zendesk.ui.android.conversation.typingindicatorcell.TypingIndicatorCellRendering
import zendesk.ui.android.conversation.typingindicatorcell.TypingIndicatorCellView
import java.util.Locale

/**
 * Kinds 0 through 28 each have their own case. Every other kind treats raw as a Float vertical
 * alignment.
 */
class ValueDecoder(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(raw: Any?): Any? = when (kind) {
        0 -> QuickReplyView.b(raw as QuickReplyRendering)
        1 -> TypingIndicatorCellView.a(raw as TypingIndicatorCellRendering)
        // The target and size are captured before drawing. They are passed to g_2.D in finally, so
        // that call still runs if node.a() throws.
        2 -> {
            val node = raw as j_2
            val drawTarget = node.a.b
            val size = drawTarget.currentSize()
            drawTarget.canvas().save()
            try {
                // Clip to a horizontally unbounded rectangle starting at y = 0 before drawing
                ((drawTarget.owner as DrawOwner).drawTarget as DrawTarget).canvas()
                    .clipRect(-3.4028235E38f, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                node.a()
            } finally {
                com.ixrevan.sns.core.presentation.form.g_2.D(drawTarget, size)
            }
            Unit
        }
        3 -> AnimatedValue(
            androidx.compose.animation.core.a_2(raw as Float, Converters.floatToVector, null, 12),
        )
        // Yields true for null and for any entry other than MarkerEntry. Only a MarkerEntry gives
        // false.
        4 -> (raw as TextEntry?) !is MarkerEntry
        // For start 2 and end 5, the builder holds "[2, " when it is passed to g_2.o together with
        // 5 and ')'.
        5 -> {
            val range = raw as SpanRange
            com.ixrevan.sns.core.presentation.form.g_2.o(
                StringBuilder("[").append(range.start).append(", "),
                range.end,
                ')',
            )
        }
        // The list needs at least four slots. For [s, false, null, p], restoring gives
        // StyleSet(style, null, null, pressed).
        6 -> {
            val l = raw as List<*>
            val restore = SaverHelpers.styleSaver.restore as Function1<Any?, Any?>
            val first = l[0]
            val style = if (first == false || first == null) null else restore(first) as StyleSpec
            val second = l[1]
            val focused = if (second == false || second == null) null else restore(second) as StyleSpec
            val third = l[2]
            val hovered = if (third == false || third == null) null else restore(third) as StyleSpec
            val fourth = l[3]
            val pressed = if (fourth == false || fourth == null) null else restore(fourth) as StyleSpec
            StyleSet(style, focused, hovered, pressed)
        }
        // Annotations are restored before the text is checked. A null text slot then throws
        // NullPointerException, even if the annotations restored successfully.
        7 -> {
            val l = raw as List<*>
            val second = l[1]
            val annotations = if (second == false || second == null) {
                null
            } else {
                (SaverHelpers.annotationsSaver.restore as Function1<Any?, Any?>)(second) as List<*>
            }
            val text = l[0] as String?
            AnnotatedText(annotations, text!!)
        }
        8 -> AlignCode(raw as Int)
        9 -> {
            val l = raw as List<*>
            // Converting through Number lets saved Int or Double values restore as well as Float
            // ones.
            ScaleSkew(
                (l[0] as Number).toFloat(),
                (l[1] as Number).toFloat(),
            )
        }
        // Both slots are required, and a null slot throws NullPointerException.
        10 -> {
            val l = raw as List<*>
            val restore = SaverHelpers.unitValueSaver.restore
            val first = l[0]
            val start = (if (first != null) restore(first) as UnitValue else null)!!.packed
            val second = l[1]
            val rest = (if (second != null) restore(second) as UnitValue else null)!!.packed
            Indent(start, rest)
        }
        11 -> WeightValue(raw as Int)
        12 -> Shift(raw as Float)
        13 -> {
            val l = raw as List<*>
            val start = (l[0] as Int?)!!
            val end = (l[1] as Int?)!!
            PackedRange(Ranges.packRange(start, end))
        }
        // The colour slot has three cases. False restores the unspecified colour, an Int goes
        // through Colors.fromInt, and null throws. The offset and blur slots are also required.
        14 -> {
            val l = raw as List<*>
            val first = l[0]
            val color = (
                if (first != null) {
                    if (first == false) {
                        PackedColor(PackedColor.unspecified)
                    } else {
                        PackedColor(Colors.fromInt(first as Int))
                    }
                } else {
                    null
                }
                )!!.packed
            val second = l[1]
            val offset = (if (second != null) SaverHelpers.offsetSaver.restore(second) as PackedOffset else null)!!.packed
            val blur = (l[2] as Float?)!!
            ShadowSpec(color, offset, blur)
        }
        15 -> DirectionCode(raw as Int)
        // The url is required, while the style set is optional and becomes null when its slot is
        // false or null.
        16 -> {
            val l = raw as List<*>
            val url = (l[0] as String?)!!
            val second = l[1]
            val styles = if (second != false && second != null) {
                (SaverHelpers.styleSetSaver.restore as Function1<Any?, Any?>)(second) as StyleSet
            } else {
                null
            }
            UrlAnnotation(url, styles)
        }
        17 -> DecorationCode(raw as Int)
        18 -> BreakCode(raw as Int)
        // A false or null element becomes null and then fails at entries.add(entry!!), so every
        // element must restore. The result is a plain list with no wrapper.
        19 -> {
            val l = raw as List<*>
            val entries = ArrayList<Any?>(l.size)
            for (i in 0 until l.size) {
                val c = l[i]
                val entry = if (c == false || c == null) {
                    null
                } else {
                    (SaverHelpers.entrySaver.restore as Function1<Any?, Any?>)(c) as RangeEntry
                }
                entries.add(entry!!)
            }
            entries
        }
        20 -> StyleCode(raw as Int)
        21 -> SynthesisCode(raw as Int)
        // A raw value of false restores the unset unit. Otherwise the list holds the Float value
        // and the saved type, which UnitMath.pack combines.
        22 -> if (raw == false) {
            UnitValue(UnitValue.unset)
        } else {
            val l = raw as List<*>
            val value = (l[0] as Float?)!!
            val second = l[1]
            val type = (if (second != null) SaverHelpers.unitTypeSaver.restore(second) as UnitType else null)!!
            UnitValue(UnitMath.pack(value, type.packed))
        }
        // Only 0 and 1 select a specific type. Any other raw value, null included, gives
        // UnitType(0L).
        23 -> if (raw == 0) UnitType(0x2_0000_0000) else if (raw == 1) UnitType(0x1_0000_0000) else UnitType(0L)
        // A raw value of false restores the fixed sentinel offset rather than a coordinate pair.
        24 -> if (raw == false) {
            PackedOffset(9205357640488583168L)
        } else {
            val l = raw as List<*>
            val x = (l[0] as Float?)!!
            val y = (l[1] as Float?)!!
            // Both float bit patterns packed into one long: x high, y low
            PackedOffset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
        }
        // This branch works like the range-entry list restore, but each element goes through
        // localeSaver and the result is wrapped in LocaleItems.
        25 -> {
            val l = raw as List<*>
            val items = ArrayList<Any?>(l.size)
            for (i in 0 until l.size) {
                val elem = l[i]
                val item = if (elem == false || elem == null) {
                    null
                } else {
                    (SaverHelpers.localeSaver.restore as Function1<Any?, Any?>)(elem) as LocaleItem
                }
                items.add(item!!)
            }
            LocaleItems(items)
        }
        // A malformed tag does not throw. For example, "en_US" resolves to the undetermined
        // locale, and after the warning is printed that locale is still returned inside a
        // LocaleItem.
        26 -> {
            val s = raw as String
            val locale = Locale.forLanguageTag(s)
            if (locale.toLanguageTag() == "und") {
                System.err.println(
                    "The language tag $s is not well-formed." +
                        " Locale is resolved to Undetermined." +
                        " Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.",
                )
            }
            LocaleItem(locale)
        }
        // The tag string is required, while the style set is optional and follows the same
        // false-or-null rule as the url annotation.
        27 -> {
            val l = raw as List<*>
            val tag = (l[0] as String?)!!
            val second = l[1]
            val styles = if (second != false && second != null) {
                (SaverHelpers.styleSetSaver.restore as Function1<Any?, Any?>)(second) as StyleSet
            } else {
                null
            }
            TagAnnotation(tag, styles)
        }
        // The list order is alignment, trim, mode, but LineHeightSpec takes trim, alignment, mode.
        // All three slots are required.
        28 -> {
            val l = raw as List<*>
            val first = l[0]
            val alignment = (if (first != null) SaverHelpers.alignmentSaver.restore(first) as VerticalAlignment else null)!!.fraction
            val second = l[1]
            val trim = (if (second != null) SaverHelpers.trimSaver.restore(second) as TrimSetting else null)!!.value
            val third = l[2]
            val mode = (if (third != null) SaverHelpers.modeSaver.restore(third) as LineHeightMode else null)!!.value
            LineHeightSpec(trim, alignment, mode)
        }
        else -> {
            // raw must be a Float, and it goes through VerticalAlignment.check before it is
            // wrapped.
            val value = raw as Float
            VerticalAlignment.check(value)
            VerticalAlignment(value)
        }
    }
}
