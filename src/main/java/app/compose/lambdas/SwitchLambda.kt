/*
 * Bundles six two-argument behaviours into one Function2, picking one by caseIndex and reading its
 * inputs from the four untyped value fields. Cases 0, 3 and the fallback emit UI through the
 * Composer passed as p1, with an Int as p2. Cases 1 and 2 parse timestamps from a zip extra-field
 * record whose tag and size arrive as p1 and p2, and write the results into shared Ref.ObjectRef
 * cells. Case 4 forwards all six values to ReactHostImpl.t. Each case casts the fields to its own
 * types, so a mismatch fails with ClassCastException, and only case 4 returns a result.
 */
package app.compose.lambdas

import app.compose.lambda.StateReader
import app.compose.lambda.StateWriter
import app.calendar.DropdownState
import app.camera.bridge.ColorLocals
import app.camera.bridge.ContentSlot
import app.camera.bridge.DimensionTokens
import app.camera.bridge.ModifierLambda
import app.camera.bridge.SlotColors
import app.camera.bridge.ThemeResolver
import app.runtime.StateHolder
import app.functions.ComposableAction
import app.host.HostEvent
import app.io.ZipDataInput
import app.io.ZipSource
import app.layout.ModifierUtils
import app.modifiers.ClipModifiers
import app.runtime.ComposeState
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerImpl
import app.runtime.ComposerOps
import app.theme.ThemeKeys
import app.ui.Alignment
import app.ui.Modifier
import app.ui.ModifierCompanion
import app.ui.render.Arrangement
import app.ui.render.BoxMeasure
import app.ui.render.ColumnMeasure
import app.ui.render.ModifierExtensions
import androidx.compose.ui.node.d_2
import com.facebook.react.runtime.ReactHostImpl
import kotlin.jvm.internal.Ref
import java.io.IOException

/**
 * The four captured inputs and the selector are read-only after construction, so an instance
 * always runs the same case; what each valueN holds depends entirely on caseIndex.
 */
class SwitchLambda(
    @JvmField val value1: Any?,
    @JvmField val value2: Any?,
    @JvmField val value3: Any?,
    @JvmField val value4: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds a case-3 instance. The argument order differs from the fields: headerSlot and
     * footerSlot become value1 and value2, bodyContent is stored in value3 and colors in value4,
     * which matches the casts in case 3.
     */
    constructor(
        headerSlot: Function2<*, *, *>?,
        footerSlot: Function2<*, *, *>?,
        colors: SlotColors?,
        bodyContent: androidx.compose.runtime.internal.a_2?
    ) : this(headerSlot, footerSlot, bodyContent, colors, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once before the switch; the Compose cases compare values returned by M against this
        // instance by identity to decide whether to create a new one.
        val empty = ComposerCompanion.empty

        when (caseIndex) {

            0 -> {
                val modifier = value1 as Modifier
                val cornerState = value2 as ComposeState<*>
                val contentLambda = value3 as androidx.compose.runtime.internal.a_2
                val reasonLoader = value4 as androidx.compose.foundation.text.contextmenu.provider.a_2
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed decide this: changed = 2 or 6 gives (changed and 3)
                // = 2 and so false, while 0, 1 or 3 give true.
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as ComposerImpl

                // R receives the low bit of changed together with shouldRun; when it returns
                // false, nothing below runs and only U is called.
                if (composerImpl.R(changed and 1, shouldRun)) {
                    var layoutCallback = composerImpl.M()
                    // A StateWriter over cornerState is created and passed to m0 only when M hands
                    // back the empty instance; any other result is used as the layout callback
                    // unchanged.
                    if (layoutCallback === empty) {
                        layoutCallback = StateWriter(cornerState, 2)
                        composerImpl.m0(layoutCallback)
                    }
                    // The remembered object is cast to a one-argument function, so whatever M
                    // returned must be one, or the call fails with ClassCastException.
                    val appliedModifier = ModifierUtils.onLayout(modifier, layoutCallback as (Any?) -> Unit)

                    val measurePoly = BoxMeasure.measurePolicy(Alignment.a, true)
                    val hash = composerImpl.T.hashCode()
                    val pending = composerImpl.l()
                    val resolved = androidx.compose.ui.b_2.c(composer, appliedModifier)
                    val nodeFactory = d_2.b
                    // The hash, the l() value and the resolved modifier are all computed before
                    // f0; S then selects k with nodeFactory or p0. The same sequence recurs in
                    // every node block of this class.
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    // These five calls, four set and one update, run in this same order in every
                    // node block, each value paired with its own d_2 field.
                    ComposerOps.set(composer, measurePoly, d_2.f)
                    ComposerOps.set(composer, pending, d_2.e)
                    ComposerOps.set(composer, hash, d_2.g)
                    ComposerOps.update(composer, d_2.h)
                    ComposerOps.set(composer, resolved, d_2.d)
                    // contentLambda runs after the node's values are set and before the closing
                    // q(true), with 0 as its second argument.
                    contentLambda.invoke(composer, 0)

                    // A second remembered value, also created only when M returns empty: a
                    // StateReader over the same cornerState the layout callback was built with, so
                    // both act on one state object.
                    var dismissAction = composerImpl.M()
                    if (dismissAction === empty) {
                        dismissAction = StateReader(cornerState, 2)
                        composerImpl.m0(dismissAction)
                    }
                    reasonLoader.b(dismissAction as () -> Unit, composer, 6)

                    // Pairs with the f0 above; every f0 in this class is later matched by one
                    // q(true).
                    composerImpl.q(true)

                } else {
                    composerImpl.U()
                }
            }


            1 -> {
                val zipData = value1 as ZipDataInput
                val modTime = value2 as Ref.ObjectRef<Any?>
                val accessTime = value3 as Ref.ObjectRef<Any?>
                val creationTime = value4 as Ref.ObjectRef<Any?>

                // Tag and size of one extra-field record; for any tag other than 0x5455 nothing is
                // read.
                val packetType = p1 as Int
                val packetSize = p2 as Long

                // Extended timestamp extra field: a flags byte, then one 4-byte time per set flag
                if (packetType == 0x5455) {
                    // Checked before the flags byte is read, so a zero-length record throws before
                    // any byte is consumed.
                    if (packetSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }

                    // Only the three low bits are tested. For example, a byte of 0x05 sets
                    // hasModTime and hasCreationTime but not hasAccessTime, and higher bits are
                    // ignored.
                    val flags = zipData.readByte().toInt()
                    val hasModTime = (flags and 0x01) == 0x01
                    val hasAccessTime = (flags and 0x02) == 0x02
                    val hasCreationTime = (flags and 0x04) == 0x04

                    // With flags 0x05 this is 1 + 4 + 0 + 4 = 9, so a record of size 5 throws
                    // below, while size 9 or more passes.
                    val requiredSize = 1L +
                            (if (hasModTime) 4 else 0) +
                            (if (hasAccessTime) 4 else 0) +
                            (if (hasCreationTime) 4 else 0)

                    if (packetSize < requiredSize) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }

                    // Times are read in bit order: modification, access, creation. A cell whose
                    // flag is clear keeps whatever element it already held.
                    if (hasModTime) {
                        modTime.element = zipData.readIntLe()
                    }

                    if (hasAccessTime) {
                        accessTime.element = zipData.readIntLe()
                    }

                    if (hasCreationTime) {
                        creationTime.element = zipData.readIntLe()
                    }
                }
            }

            2 -> {
                // The field order differs from case 1: here value1 is the modification cell and
                // value2 the ZipSource.
                val modTime = value1 as Ref.ObjectRef<Any?>
                val zipData = value2 as ZipSource
                val accessTime = value3 as Ref.ObjectRef<Any?>
                val creationTime = value4 as Ref.ObjectRef<Any?>

                val packetType = p1 as Int
                val packetSize = p2 as Long

                // NTFS extra field, attribute tag 1: three 8-byte times
                if (packetType == 0x0001) {
                    // A modification cell that is already non-null, for example after an earlier
                    // tag-1 record passed through this lambda, makes this record count as
                    // repeated.
                    val existing = modTime.element
                    if (existing != null) {
                        throw IOException(
                            "bad zip: NTFS extra attribute tag 0x0001 repeated"
                        )
                    }

                    // The size must be exactly 24, three 8-byte values; 16 or 32 both throw before
                    // anything is read.
                    if (packetSize != 24L) {
                        throw IOException(
                            "bad zip: NTFS extra attribute tag 0x0001 size != 24"
                        )
                    }

                    // Read in the fixed order modification, access, creation, each a little-endian
                    // long stored boxed in its cell; tags other than 1 are skipped without
                    // reading.
                    modTime.element = zipData.readLongLe()
                    accessTime.element = zipData.readLongLe()
                    creationTime.element = zipData.readLongLe()
                }
            }


            // Column of an optional header slot, the body content and an optional footer slot
            3 -> {
                // value1 is the header slot and value2 the footer slot, as the secondary
                // constructor passes them; either may be null.
                val selectionLambda = value1 as Function2<*, *, *>?
                val alignmentLambda = value2 as Function2<*, *, *>?
                val colors = value4 as SlotColors
                val contentLambda = value3 as androidx.compose.runtime.internal.a_2
                val composer = p1 as Composer
                val changed = p2 as Int
                val startAlignment = Alignment.a
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as ComposerImpl

                if (composerImpl.R(changed and 1, shouldRun)) {
                    // The variable names do not match their use: typography (footerStyle) styles
                    // the footer, textField (headerStyle) the header, and colorScheme (bodyStyle)
                    // the body.
                    val typography = ThemeResolver.resolve(ThemeKeys.footerStyle, composer)
                    val textField = ThemeResolver.resolve(ThemeKeys.headerStyle, composer)
                    val colorScheme = ThemeResolver.resolve(ThemeKeys.bodyStyle, composer)

                    val modifierCompanion = ModifierCompanion.instance
                    val containerModifier = ModifierExtensions.symmetricPadding(
                        modifierCompanion,
                        DimensionTokens.horizontalPadding,
                        0.0f,
                        2
                    )

                    // rowMeasure is a ColumnMeasure policy despite its name. The header, body and
                    // footer blocks are all emitted between this container's f0 and the final
                    // q(true).
                    val rowMeasure = ColumnMeasure.measurePolicy(
                        Arrangement.c,
                        Alignment.m,
                        composer,
                        0
                    )

                    val hash = composerImpl.T.hashCode()
                    val pending = composerImpl.l()
                    val containerResolved = androidx.compose.ui.b_2.c(composer, containerModifier)
                    val nodeFactory = d_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    // The d_2 fields are captured once here and reused by every nested block
                    // below.
                    val setPolicy = d_2.f
                    ComposerOps.set(composer, rowMeasure, setPolicy)
                    val setLocals = d_2.e
                    ComposerOps.set(composer, pending, setLocals)
                    val setHash = d_2.g
                    ComposerOps.set(composer, hash, setHash)
                    val updateNode = d_2.h
                    ComposerOps.update(composer, updateNode)
                    val setModifier = d_2.d
                    ComposerOps.set(composer, containerResolved, setModifier)

                    // With no header, b0 is still called with its own key and closed at once by
                    // q(false), so both branches make a b0/q(false) pair, with constants that
                    // differ by one.
                    if (selectionLambda == null) {
                        composerImpl.b0(112051624)
                        composerImpl.q(false)
                    } else {
                        composerImpl.b0(112051625)

                        // The header box gets baseline padding from headerBaseline with NaN as the
                        // second value and is laid out by a BoxMeasure policy.
                        val nearBox = ModifierExtensions.baselinePadding(
                            DimensionTokens.headerBaseline,
                            Float.NaN
                        )

                        val boxMeasure = BoxMeasure.measurePolicy(startAlignment, false)
                        val hashKey = composerImpl.T.hashCode()
                        val boxPending = composerImpl.l()
                        val boxResolved = androidx.compose.ui.b_2.c(composer, nearBox)
                        composerImpl.f0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.p0()
                        }
                        ComposerOps.set(composer, boxMeasure, setPolicy)
                        ComposerOps.set(composer, boxPending, setLocals)
                        ComposerOps.set(composer, hashKey, setHash)
                        ComposerOps.update(composer, updateNode)
                        ComposerOps.set(composer, boxResolved, setModifier)

                        // Runs the header slot with colors.headerColor provided for
                        // ColorLocals.contentColor and textField provided for ContentSlot.style.
                        ComposerOps.provideLocals(
                            arrayOf(
                                StateHolder.provide(colors.headerColor, ColorLocals.contentColor),
                                ContentSlot.style.provides(textField)
                            ),
                            selectionLambda,
                            composer,
                            8
                        )

                        // q(true) closes the header box's f0, and q(false) closes the b0 opened
                        // for the header branch.
                        composerImpl.q(true)
                        composerImpl.q(false)
                    }

                    // The body gets plain symmetric padding of bodyPadding only when both slots
                    // are null; a header alone, a footer alone or both select the
                    // baseline-plus-bottom padding form.
                    val columnModifier =
                        if (selectionLambda == null && alignmentLambda == null) {
                            ModifierExtensions.symmetricPadding(
                                modifierCompanion,
                                0.0f,
                                DimensionTokens.bodyPadding,
                                1
                            )
                        } else {
                            ModifierExtensions.sidePadding(
                                ModifierExtensions.baselinePadding(DimensionTokens.bodyBaseline, Float.NaN),
                                0.0f,
                                0.0f,
                                0.0f,
                                DimensionTokens.bodyBottomPadding,
                                7
                            )
                        }

                    // The body box mirrors the header box: a BoxMeasure policy, then the same node
                    // sequence with its own hash and l() value.
                    val columnMeasure = BoxMeasure.measurePolicy(startAlignment, false)
                    val rows = composerImpl.T.hashCode()
                    val columnPending = composerImpl.l()
                    val columnResolved = androidx.compose.ui.b_2.c(composer, columnModifier)
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    ComposerOps.set(composer, columnMeasure, setPolicy)
                    ComposerOps.set(composer, columnPending, setLocals)
                    ComposerOps.set(composer, rows, setHash)
                    ComposerOps.update(composer, updateNode)
                    ComposerOps.set(composer, columnResolved, setModifier)

                    // The body content sees colors.bodyColor and the bodyStyle text style; unlike
                    // the slots it is not optional, since value3 was cast without a nullable type.
                    ComposerOps.provideLocals(
                        arrayOf(
                            StateHolder.provide(colors.bodyColor, ColorLocals.contentColor),
                            ContentSlot.style.provides(colorScheme)
                        ),
                        contentLambda,
                        composer,
                        8
                    )
                    // Closes the body box; the outer column stays open until the last q(true).
                    composerImpl.q(true)

                    // The footer branch mirrors the header branch, using keys 112784836 when
                    // absent and 112784837 when present.
                    if (alignmentLambda == null) {
                        composerImpl.b0(112784836)
                        composerImpl.q(false)
                    } else {
                        composerImpl.b0(112784837)

                        // The footer box applies footerHeight through b_2.j, then
                        // footerBottomPadding as the fourth side value, with a trailing 7.
                        val supportingModifier =
                            ModifierExtensions.sidePadding(
                                androidx.compose.foundation.layout.b_2.j(
                                    modifierCompanion,
                                    DimensionTokens.footerHeight
                                ),
                                0.0f,
                                0.0f,
                                0.0f,
                                DimensionTokens.footerBottomPadding,
                                7
                            )

                        val supportMeasure =
                            BoxMeasure.measurePolicy(startAlignment, false)
                        val rowsSupport =
                            composerImpl.T.hashCode()
                        val pendingSupport =
                            composerImpl.l()
                        val supportResolved =
                            androidx.compose.ui.b_2.c(composer, supportingModifier)
                        composerImpl.f0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.p0()
                        }
                        ComposerOps.set(composer, supportMeasure, setPolicy)
                        ComposerOps.set(composer, pendingSupport, setLocals)
                        ComposerOps.set(composer, rowsSupport, setHash)
                        ComposerOps.update(composer, updateNode)
                        ComposerOps.set(composer, supportResolved, setModifier)

                        // The footer slot receives colors.footerColor and the style resolved from
                        // ThemeKeys.footerStyle, held in typography.
                        ComposerOps.provideLocals(
                            arrayOf(
                                StateHolder.provide(colors.footerColor, ColorLocals.contentColor),
                                ContentSlot.style.provides(typography)
                            ),
                            alignmentLambda,
                            composer,
                            8
                        )

                        composerImpl.q(true)
                        composerImpl.q(false)
                    }

                    // Closes the outer container opened before the header branch.
                    composerImpl.q(true)

                } else {
                    composerImpl.U()
                }
            }



            // Returns the delegate's result directly and is the only case that does not fall
            // through to return Unit; p1 must be a HostEvent and p2 a nullable String.
            4 -> return ReactHostImpl.t(
                value1 as ReactHostImpl,
                value2 as String?,
                value3 as String?,
                value4 as String?,
                p1 as HostEvent,
                p2 as String?)


            else -> {
                // Any caseIndex outside 0 to 4, negative ones included, lands here; all three
                // state values must be ComposeState instances.
                val modifier = value1 as Modifier
                val expandedState = value2 as ComposeState<*>
                val dismissHandler = value3 as ComposeState<*>
                val menuContent = value4 as ComposeState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as ComposerImpl

                if (composerImpl.R(changed and 1, shouldRun)) {
                    var rememberedState = composerImpl.M()
                    // The DropdownState is created only when M returns empty, and the same
                    // instance is passed both to a_2.a and to the menu content below.
                    if (rememberedState === empty) {
                        rememberedState = DropdownState()
                        composerImpl.m0(rememberedState)
                    }
                    val dropdownState = rememberedState as DropdownState

                    // Reads expandedState and dismissHandler through .value on every run, so the
                    // current Boolean and callback are passed each time; a non-Boolean value fails
                    // the cast.
                    androidx.compose.material3.internal.a_2.a(
                        dropdownState,
                        expandedState.value as Boolean,
                        dismissHandler.value as () -> Unit,
                        composer,
                        0
                    )

                    var clippedModifier = composerImpl.M()
                    // ModifierLambda(22) is built only when M returns empty, and is then passed to
                    // ClipModifiers.withBlock together with false.
                    if (clippedModifier === empty) {
                        clippedModifier = ModifierLambda(22)
                        composerImpl.m0(clippedModifier)
                    }

                    val containerModifier =
                        ClipModifiers.withBlock(
                            modifier,
                            false,
                            clippedModifier as (Any?) -> Unit
                        )

                    val boxMeasure = BoxMeasure.measurePolicy(Alignment.a, false)
                    val hash = composerImpl.T.hashCode()
                    val pending = composerImpl.l()
                    val resolved =
                        androidx.compose.ui.b_2.c(composer, containerModifier)
                    val nodeFactory = d_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    ComposerOps.set(composer, boxMeasure, d_2.f)
                    ComposerOps.set(composer, pending, d_2.e)
                    ComposerOps.set(composer, hash, d_2.g)
                    ComposerOps.update(composer, d_2.h)
                    ComposerOps.set(composer, resolved, d_2.d)

                    // menuContent must currently hold a ComposableAction; the DropdownState type
                    // argument is not checked at runtime, so a wrong type parameter only fails
                    // later, inside the call.
                    val contentSlot =
                        menuContent.value as
                                ComposableAction<DropdownState>

                    contentSlot.invoke(dropdownState, composer, 0)

                    // Closes the box opened by f0 above.
                    composerImpl.q(true)

                } else {
                    composerImpl.U()
                }
            }
        }
        // Cases 0 to 3 and the fallback end here; their work is the side effects on the composer
        // or on the Ref cells.
        return Unit
    }
}
