/*
 * Runs one of thirty bodies from a single two-argument function object: kind picks the body, first
 * and second are the captured values, and p1 and p2 are the call arguments. Most branches are
 * composable bodies where p1 is the Composer and p2 an Int of changed flags. They either forward
 * to another composable with fresh flags, or check whether work is needed, remember a lambda and
 * emit text, a box or a layout node. The other branches get a menu scope and Context for text
 * context menus, a slot index and stored value for release tracking, a menu id and MenuItem for
 * toolbar clicks, or two floats for anchor tracking.
 */
package app.compose.lambda

import app.serialization.ActionDispatcher
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.compose.material3.I_2
import androidx.compose.material3.P_2
import androidx.compose.material3.c0_2
import callbacks.StringLambda
import callbacks.StringPairLambda
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import app.dispatch4.ComponentHolder
import compose.support.ComposeHelpers
import content.ScopedContentLambda
import contextmenu.ChannelCloseable
import contextmenu.ContentInvoker
import contextmenu.ContextMenuData
import coroutines.ComposeBridge
import drawing.Backgrounds
import events.ToolbarEvent
import app.ui.render.Arrangement
import foundation.Boxes
import foundation.RowMeasure
import compose.gestures.AnchorTracker
import icons.IconSpec
import interaction.ControlState
import kotlin.jvm.internal.Ref
import layout.LayoutModifiers
import material.ActionData
import material.ActionDataLambda
import material.Buttons
import app.camera.bridge.ColorSet
import material.ComponentView
import material.EntryModel
import material.EntryView
import material.IconComposables
import material.ItemModel
import material.ItemView
import material.LabelContentLambda
import material.SectionModel
import material.SectionView
import material.SelectableState
import material.ShapeResolver
import material.SlotView
import material.StyleProviders
import material.TextComposables
import material.TimeColors
import material.TimeState
import material.TypographyHolder
import menu.MenuScope
import menuitems.TextContextMenu
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.Modifier
import options.OptionContent
import options.OptionItem
import padding.Padding
import padding.Paddings
import app.runtime.ChangedFlags
import app.runtime.ComposeState
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerImpl
import app.runtime.CompositionContext
import runtime.LambdaHolder
import runtime.ReleasableNode
import runtime.RememberedEntry
import runtime.ReusableValue
import app.runtime.StateHolder
import scopes.ContentScope
import semantics.Semantics
import stackconfig.StackConfigOwner
import support.Frames
import support.ReleaseTracker
import text.LongHolder
import text.TextRanges
import tokens.ShapeTokens
import tokens.TextTokens
import tokens.TimeTokens
import toolbar.ToolbarHost
import toolbar.ToolbarMenuController
import changes.ContextList
import slots.SlotWriter

/**
 * Several two-argument lambdas in one class; [kind] selects the body that runs,
 * [first] and [second] are the captured values.
 */
class ComposeLambda2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {

    /** Same as the primary constructor; the third argument is ignored. */
    constructor(first: Any?, second: Any?, unused: Int, kind: Int) : this(kind, first, second)

    /**
     * Every cast here is unchecked against kind, so a capture or argument of the wrong type for
     * the chosen kind throws ClassCastException at its first cast. Any kind outside 0 to 28,
     * negative values included, falls to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val b1 = first as ContextMenuData
                val b2 = second as ChannelCloseable
                val c = p1 as Composer
                // The incoming p2 is not read in this branch; the flags handed on come from
                // ChangedFlags.update with 1, whatever the caller passed.
                ContextMenuComposables.menu(b1, b2, c, ChangedFlags.update(1))
            }
            1 -> {
                val b1 = first as TextClassificationComposables
                val b2 = second as Drawable
                val c = p1 as Composer
                // Same forwarding shape as kind 0, but the flags come from ChangedFlags.update
                // with 49, and the call is made on the captured object itself.
                b1.drawable(b2, c, ChangedFlags.update(49))
            }
            2 -> {
                val b1 = first as androidx.compose.foundation.text.input.internal.selection.c_2
                val b2 = second as ComposeBridge
                val c = p1 as MenuScope
                val l2 = p2 as Context
                // The selection state in b1 supplies the object, text, packed range and the extra
                // field passed on. The last argument is built fresh on each call and captures b1,
                // b2 and the Context, so the items added to the menu scope can reach all three.
                TextContextMenu.addItems(
                    c, l2, b1.o(), b1.a.d().c, LongHolder(b1.a.d().d),
                    b1.g,
                    androidx.compose.foundation.text.input.internal.selection.d_2(b1, b2, l2)
                )
            }
            3 -> {
                val b1 = first as Modifier
                val b2 = second as androidx.compose.runtime.internal.a_2
                val c = p1 as Composer
                Frames.frame(b1, b2, c, ChangedFlags.update(49))
            }
            4 -> {
                val b1 = first as androidx.compose.foundation.text.selection.f_2
                val b2 = second as ComposeBridge
                val c = p1 as MenuScope
                val l2 = p2 as Context
                // Unlike kind 2, the range is not passed as stored; it is translated through b1.b
                // before being handed to addItems.
                val obj = b1.m()
                val text = b1.p()?.text
                // The range is a packed Long, start in the high 32 bits and end in the low 32. For
                // value 0x0000000300000007 the start is 3 and the end 7; each is mapped separately
                // and the pair is packed again. A null range gives a null argument.
                val range = b1.w
                TextContextMenu.addItems(
                    c, l2, obj, text, range?.let {
                        // Both ends go through the same mapping, so start and end are translated
                        // on the same terms before repacking.
                        val mapping = b1.b
                        LongHolder(
                            TextRanges.pack(
                                mapping.map((it.value shr 32).toInt()),
                                mapping.map((it.value and 0xFFFFFFFFL).toInt())
                            )
                        )
                    },
                    b1.j,
                    androidx.compose.foundation.text.selection.h_2(b1, b2, l2)
                )
            }
            5 -> {
                val b1 = first as String
                val b2 = second as String
                val c = p1 as Composer
                val l2 = p2 as Int
                // Only the two low bits of p2 feed shouldExecute: p2 = 2 passes (0, false), p2 = 3
                // passes (1, true), p2 = 0 passes (0, true). When it returns false the body is
                // skipped with skipToGroupEnd instead of emitting anything.
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The non-short-circuit or makes both changed calls run on every pass; with ||
                    // the second string would not be compared whenever the first had changed.
                    val changed = c.changed(b1) or c.changed(b2)
                    val next = c.rememberedValue()
                    // The semantics lambda is rebuilt and stored when either string changed or the
                    // slot is still empty, as on the first pass; otherwise the stored lambda is
                    // reused, so it always captures the current b1 and b2.
                    val fn = if (changed || next == ComposerCompanion.empty) {
                        StringPairLambda(b1, b2, 2).also { c.updateRememberedValue(it) }
                    } else {
                        next
                    }
                    // Only the text, the semantics modifier and the composer carry real values;
                    // the remaining arguments are zeros, nulls and false.
                    TextComposables.text(
                        b1,
                        Semantics.semantics(EmptyModifier.INSTANCE, false, fn as Function1<*, *>),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, c, 0, 0, 0x3FFFC
                    )
                } else {
                    // Skipping leaves the previously emitted text and its remembered lambda in
                    // place.
                    c.skipToGroupEnd()
                }
            }
            6 -> {
                val b1 = first as String
                val b2 = second as SelectableState
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // Only b1 keys the remembered lambda; b2 is not compared because its
                    // contentColor is read fresh on every executing pass below.
                    val changed = c.changed(b1)
                    val next = c.rememberedValue()
                    val fn = if (changed || next == ComposerCompanion.empty) {
                        StringLambda(b1, 6).also { c.updateRememberedValue(it) }
                    } else {
                        next
                    }
                    // Differs from kind 5 in passing b2.contentColor as the third argument and a
                    // different final Int.
                    TextComposables.text(
                        b1,
                        Semantics.semantics(EmptyModifier.INSTANCE, false, fn as Function1<*, *>),
                        b2.contentColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, c, 0, 0, 0x3FFF8
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            7 -> {
                val b1 = first as IconSpec
                val b2 = second as String
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The spec and string are passed on; the rest is null and 0L.
                    IconComposables.icon(b1, b2, null, 0L, c, 0, 12)
                } else {
                    c.skipToGroupEnd()
                }
            }
            // Kinds 8 to 11 share one shape: the captured view draws the captured model, with
            // flags from ChangedFlags.update with 1 and p2 not read.
            8 -> {
                val b1 = first as ComponentView
                val b2 = second as ComponentHolder
                val c = p1 as Composer
                b1.content(b2, c, ChangedFlags.update(1))
            }
            9 -> {
                val b1 = first as EntryView
                val b2 = second as EntryModel
                val c = p1 as Composer
                b1.content(b2, c, ChangedFlags.update(1))
            }
            10 -> {
                val b1 = first as SectionView
                val b2 = second as SectionModel
                val c = p1 as Composer
                b1.content(b2, c, ChangedFlags.update(1))
            }
            11 -> {
                val b1 = first as ItemView
                val b2 = second as ItemModel
                val c = p1 as Composer
                b1.content(b2, c, ChangedFlags.update(1))
            }
            12 -> {
                val b1 = first as TypographyHolder
                val b2 = second as androidx.compose.runtime.internal.a_2
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The text style from b1 is provided along with TextTokens.defaultStyle around
                    // b2, which is passed in rather than invoked here.
                    StyleProviders.provide(b1.textStyle, TextTokens.defaultStyle, b2, c, 0x30)
                } else {
                    c.skipToGroupEnd()
                }
            }
            13 -> {
                val b1 = first as StateHolder
                val b2 = second as ColorSet
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The box carries the layout id "indicator", so a parent measuring by id can
                    // find it.
                    val modifier = LayoutModifiers.layoutId(EmptyModifier.INSTANCE, "indicator")
                    // The ActionDispatcher is keyed on b1 alone; a new StateHolder replaces it,
                    // while a new ColorSet only changes the background color below.
                    val f = c.changed(b1)
                    val next = c.rememberedValue()
                    val fn = if (f || next == ComposerCompanion.empty) {
                        ActionDispatcher(b1, 19).also { c.updateRememberedValue(it) }
                    } else {
                        next
                    }
                    // The modifier chain is built inside out: layout id, then the remembered
                    // lambda, then a background in indicatorColor with the indicator shape
                    // resolved through the composer.
                    Boxes.box(
                        Backgrounds.background(
                            androidx.compose.ui.graphics.d_2.a(modifier, fn as Function1<*, *>),
                            b2.indicatorColor,
                            ShapeResolver.resolve(ShapeTokens.indicator, c)
                        ),
                        c,
                        0
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            14 -> {
                val b1 = first as Padding
                val b2 = second as androidx.compose.runtime.internal.a_2
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // Modifier, measure policy, key hash and local map are all computed before
                    // startNode, so they are ready when the node properties are set.
                    val modifier = Paddings.padding(EmptyModifier.INSTANCE, b1)
                    // Kinds 14, 21 and 22 use the same default box alignment; this one passes true
                    // where the other two pass false.
                    val measurePolicy = Boxes.measurePolicy(Alignments.boxDefault, true)
                    // The compound key hash is set on the node as an Int property below.
                    val keyHash = c.compoundKeyHash.hashCode()
                    val localMap = c.currentLocalMap()
                    val materialized = androidx.compose.ui.b_2.c(c, modifier)
                    val factory = androidx.compose.ui.node.d_2.b
                    // Kinds 14, 20 and 22 follow the same order: startNode, create or reuse, set
                    // the properties, emit children, then end(true); children emitted outside that
                    // span would not belong to this node.
                    c.startNode()
                    // On first insertion a node is made from the factory; on later passes the
                    // existing node is reused and only its properties are updated.
                    if (c.inserting) c.createNode(factory) else c.useNode()
                    ChangedFlags.setProperty(c, measurePolicy, androidx.compose.ui.node.d_2.f)
                    ChangedFlags.setProperty(c, localMap, androidx.compose.ui.node.d_2.e)
                    ChangedFlags.setProperty(c, keyHash, androidx.compose.ui.node.d_2.g)
                    // runUpdate sits between the key hash and the materialized modifier, the same
                    // position in every node-emitting branch here.
                    ChangedFlags.runUpdate(c, androidx.compose.ui.node.d_2.h)
                    ChangedFlags.setProperty(c, materialized, androidx.compose.ui.node.d_2.d)
                    // The padded box's content is b2, invoked with flags 0 inside the node so it
                    // becomes the node's child.
                    b2.invoke(c, 0)
                    c.end(true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            15 -> {
                val b1 = first as ControlState
                val b2 = second as Function0<*>
                val c = p1 as Composer
                // Forwards the state and the Function0 with flags from ChangedFlags.update with 1.
                I_2.a(b1, b2, c, ChangedFlags.update(1))
            }
            16 -> {
                val b1 = first as Modifier
                val b2 = second as Function2<*, *, *>
                val c = p1 as Composer
                // Forwards the modifier and the inner two-argument lambda the same way.
                P_2.c(b1, b2, c, ChangedFlags.update(1))
            }
            17 -> {
                val b1 = first as androidx.compose.runtime.internal.a_2
                val b2 = second as ActionData?
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The null assertion runs only when the body executes; a null ActionData
                    // throws NullPointerException here, while a skipped pass never reads it.
                    b1.invoke(b2!!, c, 0)
                } else {
                    c.skipToGroupEnd()
                }
            }
            18 -> {
                val b1 = first as ActionData
                val b2 = second as String
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // Despite its name, modifier holds the Boolean result of comparing b1, which
                    // decides whether the Function0 is rebuilt.
                    val modifier = c.changed(b1)
                    val next = c.rememberedValue()
                    val modifier2 = if (modifier || next == ComposerCompanion.empty) {
                        // The rebuilt ActionDataLambda is stored so later passes with the same
                        // ActionData reuse it.
                        ActionDataLambda(b1, 1).also { c.updateRememberedValue(it) }
                    } else {
                        next
                    }
                    // The label content is wrapped with a fixed key through
                    // ComposeHelpers.remember and built from b2.
                    Buttons.textButton(
                        modifier2 as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        ComposeHelpers.remember(1306131274, LabelContentLambda(b2, 4), c),
                        c,
                        1572864,
                        0x3E
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            19 -> {
                val b1 = first as SlotView
                val b2 = second as androidx.compose.runtime.internal.a_2
                val c = p1 as Composer
                // Forwarding with flags from ChangedFlags.update with 7 rather than 1.
                b1.content(b2, c, ChangedFlags.update(7))
            }
            20 -> {
                val b1 = first as TimeState
                val b2 = second as TimeColors
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The row's measure policy uses start arrangement and the default row
                    // alignment; the node is emitted with the same property order as kind 14.
                    val origin = RowMeasure.measurePolicy(Arrangement.start, Alignments.rowDefault, c, 0)
                    val keyHash = c.compoundKeyHash.hashCode()
                    val localMap = c.currentLocalMap()
                    val modifier = EmptyModifier.INSTANCE
                    val materialized = androidx.compose.ui.b_2.c(c, modifier)
                    c.startNode()
                    if (c.inserting) c.createNode(androidx.compose.ui.node.d_2.b) else c.useNode()
                    ChangedFlags.setProperty(c, origin, androidx.compose.ui.node.d_2.f)
                    ChangedFlags.setProperty(c, localMap, androidx.compose.ui.node.d_2.e)
                    ChangedFlags.setProperty(c, keyHash, androidx.compose.ui.node.d_2.g)
                    ChangedFlags.runUpdate(c, androidx.compose.ui.node.d_2.h)
                    ChangedFlags.setProperty(c, materialized, androidx.compose.ui.node.d_2.d)
                    // The hour and minute fields share this width and height, so both are sized
                    // alike.
                    val x = TimeTokens.fieldWidth
                    val v = TimeTokens.fieldHeight
                    // The row holds three children in order: the hour field, a separator, then the
                    // minute field.
                    val hourModifier = androidx.compose.foundation.layout.b_2.p(modifier, x, v)
                    // On a 12-hour clock, hours 0 and 12 are both shown as 12
                    val value = if (b1.is24Hour()) b1.hour() % 24
                    else if (b1.hour() % 12 == 0) 12
                    else if (c0_2.s(b1)) b1.hour() - 12
                    else b1.hour()
                    // Worked through the hour rule: with is24Hour true and hour 15 the value is
                    // 15. With is24Hour false and hour 0 or 12, hour % 12 == 0 gives 12. With hour
                    // 15 the value is 3 only when c0_2.s(b1) is true, else it stays 15. The second
                    // argument is 0 here and 1 for the minute call.
                    c0_2.k(value, 0, 0x30C06, b2, b1, c, hourModifier)
                    c0_2.e(
                        androidx.compose.foundation.layout.b_2.p(modifier, c0_2.e, TimeTokens.separatorHeight),
                        c,
                        6
                    )
                    // A fresh modifier is built from the same width and height rather than reusing
                    // hourModifier.
                    val minuteModifier = androidx.compose.foundation.layout.b_2.p(modifier, x, v)
                    // Minutes are passed as read, with no 12-hour adjustment.
                    c0_2.k(b1.minute(), 1, 0x30C06, b2, b1, c, minuteModifier)
                    // Closes the row node opened by startNode.
                    c.end(true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            21 -> {
                val b1 = first as ComposeState
                val b2 = second as Function2<*, *, *>
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // No changed check keys this slot: the ColorContent is built only when the
                    // slot is empty, so it keeps the b1 from the first pass even if a later call
                    // captures another ComposeState.
                    val placeable = c.rememberedValue()
                    val fn = if (placeable == ComposerCompanion.empty) {
                        ColorContent(b1, 7).also { c.updateRememberedValue(it) }
                    } else {
                        placeable
                    }
                    // The remembered lambda is attached through onPlaced, then used as the node's
                    // modifier.
                    val c2 = LayoutModifiers.onPlaced(EmptyModifier.INSTANCE, fn as Function1<*, *>)
                    val measurePolicy = Boxes.measurePolicy(Alignments.boxDefault, false)
                    val keyHash = c.compoundKeyHash.hashCode()
                    val localMap = c.currentLocalMap()
                    val materialized = androidx.compose.ui.b_2.c(c, c2)
                    c.startNode()
                    if (c.inserting) c.createNode(androidx.compose.ui.node.d_2.b) else c.useNode()
                    ChangedFlags.setProperty(c, measurePolicy, androidx.compose.ui.node.d_2.f)
                    ChangedFlags.setProperty(c, localMap, androidx.compose.ui.node.d_2.e)
                    ChangedFlags.setProperty(c, keyHash, androidx.compose.ui.node.d_2.g)
                    ChangedFlags.runUpdate(c, androidx.compose.ui.node.d_2.h)
                    ChangedFlags.setProperty(c, materialized, androidx.compose.ui.node.d_2.d)
                    // Children come from b2 through invokeContent, which receives the composer
                    // twice and true, with no separate end call in this branch.
                    ContentInvoker.invokeContent(0, b2, c, c, true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            22 -> {
                val b1 = first as String
                val b2 = second as androidx.compose.runtime.internal.a_2
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    val composable = c.changed(b1)
                    val next = c.rememberedValue()
                    // Same remember-or-rebuild rule as kind 6, keyed on b1 alone, with
                    // StringLambda built with 16.
                    val semanticsBlock = if (composable || next == ComposerCompanion.empty) {
                        StringLambda(b1, 16).also { c.updateRememberedValue(it) }
                    } else {
                        next
                    }
                    val b = Semantics.semantics(EmptyModifier.INSTANCE, false, semanticsBlock as Function1<*, *>)
                    val measurePolicy = Boxes.measurePolicy(Alignments.boxDefault, false)
                    val keyHash = c.compoundKeyHash.hashCode()
                    val localMap = c.currentLocalMap()
                    val materialized = androidx.compose.ui.b_2.c(c, b)
                    c.startNode()
                    if (c.inserting) c.createNode(androidx.compose.ui.node.d_2.b) else c.useNode()
                    ChangedFlags.setProperty(c, measurePolicy, androidx.compose.ui.node.d_2.f)
                    ChangedFlags.setProperty(c, localMap, androidx.compose.ui.node.d_2.e)
                    ChangedFlags.setProperty(c, keyHash, androidx.compose.ui.node.d_2.g)
                    ChangedFlags.runUpdate(c, androidx.compose.ui.node.d_2.h)
                    ChangedFlags.setProperty(c, materialized, androidx.compose.ui.node.d_2.d)
                    // The content runs inside the semantics box node before end(true) closes it.
                    b2.invoke(c, 0)
                    c.end(true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            23 -> {
                val b1 = first as ScopedContentLambda
                val b2 = second as ContentScope
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // The scoped lambda is called with flags 6 rather than 0.
                    b1.invoke(b2, c, 6)
                } else {
                    c.skipToGroupEnd()
                }
            }
            24 -> {
                val b1 = first as LambdaHolder
                val c = p1 as Composer
                val l2 = p2 as Int
                if ((c as ComposerImpl).shouldExecute(l2 and 1, (l2 and 0x3) != 2)) {
                    // second is passed to the content without a cast, so any type the content
                    // accepts works here.
                    b1.content.invoke(second, c, 0)
                } else {
                    c.skipToGroupEnd()
                }
            }
            25 -> {
                val b1 = first as ReleaseTracker
                val b2 = second as SlotWriter
                // This branch is not composable: p1 is a slot index and p2 the value found at it.
                val i = p1 as Int
                // CompositionContext values are added to the tracker's list, ReusableValue values
                // are ignored, and any type not matched does nothing. Remembered entries and
                // releasable nodes are recorded against the writer at index i before being tracked
                // or released.
                when (val ref = p2) {
                    is CompositionContext -> (b1.contexts as ContextList).add(ref)
                    is ReusableValue -> Unit
                    is RememberedEntry -> {
                        ChangedFlags.record(b2, i, ref)
                        b1.track(ref)
                    }
                    is ReleasableNode -> {
                        ChangedFlags.record(b2, i, ref)
                        ref.release()
                    }
                }
            }
            26 -> {
                val b1 = first as Modifier
                val b2 = second as Function1<*, *>
                val c = p1 as Composer
                // Forwards the modifier and the drawing lambda with flags from ChangedFlags.update
                // with 1.
                Backgrounds.canvas(
                    b1,
                    b2,
                    c,
                    ChangedFlags.update(1)
                )
            }
            27 -> {
                val shadowNode = first as ToolbarMenuController
                val customView = second as ToolbarHost
                val id = p1 as String
                val menuItem = p2 as MenuItem
                // Checkable items change only the toolbar's checked state; all other items
                // dispatch an event instead.
                if (menuItem.isCheckable) {
                    val color = shadowNode.resolveChecked(
                        customView.toolbar, id, null
                    )
                    // A null result from resolveChecked leaves the toolbar unchanged.
                    if (color != null) {
                        shadowNode.applyChecked(customView.toolbar, color)
                    }
                } else {
                    // With no listener set, a non-checkable click sends no event.
                    val stackViewWrapper = shadowNode.listener
                    if (stackViewWrapper != null) {
                        // The listener must be a StackConfigOwner or this cast throws; its emitter
                        // supplies the dispatcher, context, view tag and the id that go into the
                        // ToolbarEvent, built with 3 as its third argument.
                        val emitter = (stackViewWrapper as StackConfigOwner).eventEmitter
                        (emitter.eventDispatcher as EventDispatcher)
                            .dispatchEvent(
                                ToolbarEvent(
                                    com.facebook.react.uimanager.Q_2.e(emitter.reactContext as ReactContext),
                                    emitter.viewTag,
                                    3,
                                    id
                                )
                            )
                    }
                }
            }
            28 -> {
                val b1 = first as OptionContent
                val b2 = second as OptionItem
                val c = p1 as Composer
                // Forwards the item to the option content with flags from ChangedFlags.update with
                // 1.
                b1.content(b2, c, ChangedFlags.update(1))
            }
            else -> {
                // Reached for every kind not listed above, with two Float arguments.
                val tracker = first as AnchorTracker
                val c = second as Ref.FloatRef
                val p0 = p1 as Float
                val p3 = p2 as Float
                // The tracker gets both floats before the ref changes.
                tracker.track(p0, p3)
                // After each call the ref holds the latest first float, readable by whatever
                // shares the same FloatRef.
                c.element = p0
            }
        }
        // All branches fall through to this return, so callers always get Unit.
        return Unit
    }
}
