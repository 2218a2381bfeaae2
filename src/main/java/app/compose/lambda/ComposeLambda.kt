/*
 * Packs many small composable and gesture callbacks into one two-argument function object. Each
 * instance holds up to three captured values and an integer case selector, and invoke casts those
 * values and both arguments to the types its case expects. Several cases emit layout nodes through
 * a ComposerImpl using the same sequence: start, create or reuse, configure, run children, end.
 * They skip the whole group when the changed flags allow. Others call a single composable, with or
 * without that skip check. Cases 1 and 12 instead update Ref holders across repeated calls, one
 * for a cursor drag and one for scroll deltas.
 */
package app.compose.lambda

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.Handle
import androidx.compose.material3.K_2
import androidx.compose.material3.X_2
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.b_2
import androidx.compose.ui.node.d_2
import checks.Preconditions
import composable.ComposableLambdas
import content.ContentBlock
import coroutines.CoroutineScope
import geometry.Offset
import haptics.PlatformHapticFeedback
import interaction.InteractionState
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import layout.Arrangements
import layout.Boxes
import layout.ColumnScopeInstance
import layout.Columns
import layout.LayoutModifiers
import layout.WeightElement
import material.ColorScheme
import material.ColorSchemes
import material.Containers
import material.ContentLambda
import material.Dimensions
import material.HeaderPadding
import material.MotionScheme
import material.PanelState
import material.PickerColors
import app.camera.bridge.PickerDefaults
import material.PickerFormatter
import material.PickerState
import material.PickerStateImpl
import material.Shapes
import material.StandardMotionScheme
import material.Themes
import material.Typographies
import material.Typography
import measure.DelegatingMeasurePolicy
import measure.MeasurePolicy
import measure.PlacementModifiers
import panel.PanelAction
import panelui.PanelContent
import pointer.PointerInputChange
import compose.support.ComposeHelpers
import app.runtime.Composer
import app.runtime.ComposerEmpty
import app.runtime.ComposerImpl
import runtime.MutableState
import scroll.ScrollState
import scroll.Scrolling
import scrolling.ScrollLogicHolder
import tokens.ColorTokens
import tokens.HeaderTokens
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import uihelpers.ComposeUtils

/**
 * Composable lambda whose behaviour is chosen by [caseId]; the captured values
 * are held in [first], [second] and [third].
 */
class ComposeLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 12 each have their own branch, and every other
     * value, 13 included, falls into the else branch. It is set once by a constructor and never
     * changed afterwards.
     */
    @JvmField
    val caseId: Int

    /**
     * The meaning of first, second and third depends on caseId. invoke casts them with as, so a
     * value of the wrong type for the selected case throws ClassCastException when invoked, not at
     * construction.
     */
    @JvmField
    val second: Any?

    @JvmField
    val first: Any?

    @JvmField
    val third: Any?

    constructor(second: X_2?, first: Modifier?, third: a_2?, flags: Int) {
        // The Int argument is not stored, so this overload always yields case 10. That case reads
        // second as X_2, first as Modifier and third as a_2, which matches the parameter types
        // here.
        caseId = 10
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Both arguments change meaning with the case. For the composable cases p1 is the Composer and
     * p2 the changed-flag Int. Case 1 takes a PointerInputChange and an Offset, and case 12 takes
     * a Float in p1 and ignores p2. Every branch returns Unit, and a mismatched argument fails in
     * its cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = caseId
        // Shared by cases 3 and 6, which use it to build weight and align modifiers and also pass
        // it as the receiver to their content.
        val columnScope = ColumnScopeInstance.INSTANCE
        val weightValue = 1.0f
        // rememberedValue returns this sentinel when no value is stored yet in the current slot.
        // Comparing by identity (===) means a new object is built only in that situation.
        val empty = ComposerEmpty.value
        // Base modifier for the nodes in cases 3, 4 and 8 that take no modifier from the captured
        // values.
        val modifierCompanion = EmptyModifier.INSTANCE
        // Used in cases 4 and 5 so that shouldCompose is false only when the low two bits of
        // changed equal 2.
        val defaultFlag = false
        when (id) {
            0 -> {
                val modifier = first as Modifier
                val state = second as MutableState
                val content = third as a_2
                val composer = p1 as Composer
                val changed = p2 as Int
                // Only the value 2 in the low two bits makes this false. For example, changed = 2
                // gives 2 and 3 = 2, so false, while low bits 0, 1 or 3 give true. shouldExecute
                // then combines this with the low bit to either run the body or skip the group.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, shouldCompose)) {
                    // The StateUpdater is remembered in this group's slot, so it is built once
                    // with the state captured at first composition. A later instance carrying a
                    // different state still gets the stored callback.
                    var callback: Any? = composerImpl.rememberedValue()
                    if (callback === empty) {
                        callback = StateUpdater(state, 0)
                        composerImpl.updateRememberedValue(callback)
                    }
                    // onPlaced attaches the remembered callback to the captured modifier, and the
                    // result becomes this node's modifier.
                    val placedModifier = PlacementModifiers.onPlaced(modifier, callback as Function1<*, *>)
                    // Top-start Box policy. Case 0 is the only Box node here that passes true as
                    // the second argument; cases 3 and 7 pass false.
                    val measurePolicy = Boxes.measurePolicy(Alignments.topStart, true)
                    // The key hash and local map are read before the node is started and then
                    // stored into it below. Each is paired with a d_2 member in
                    // ComposeHelpers.set.
                    val hash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = b_2.c(composer, placedModifier)
                    val constructor = d_2.b
                    // startReusableNode must be balanced by end(true) after the content. In
                    // between, a new node is created while the composer is inserting, and the
                    // existing node is reused otherwise.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    // Every node-emitting case repeats this order: measure policy, local map, key
                    // hash, initialize, then modifier. Keep the copies in step when editing one.
                    ComposeHelpers.set(composer, measurePolicy, d_2.f)
                    ComposeHelpers.set(composer, localMap, d_2.e)
                    ComposeHelpers.set(composer, hash, d_2.g)
                    ComposeHelpers.initialize(composer, d_2.h)
                    ComposeHelpers.set(composer, materialized, d_2.d)
                    // The content runs after the node is configured and before end, so the nodes
                    // it emits become children of this one.
                    content.invoke(composer, 0)
                    composerImpl.end(true)
                } else {
                    // Skipping keeps the group's previous output, including the remembered
                    // callback and the node.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val dragTotal = first as Ref.LongRef
                val selectionState = second as androidx.compose.foundation.text.input.internal.selection.c_2
                val startOffset = third as Ref.LongRef
                val change = p1 as PointerInputChange
                val delta = p2 as Offset
                // dragTotal accumulates every delta since the drag began. The cursor target is
                // therefore always startOffset plus the total, not the last target plus the delta.
                // For example, start (10, 20) with deltas (3, 0) then (2, 1) gives totals (3, 0)
                // and (5, 1), and targets (13, 20) then (15, 21).
                dragTotal.element = Offset.plus(dragTotal.element, delta.packedValue)
                val total = dragTotal.element
                // Handle.Cursor and the computed position are passed to selectionState.D on every
                // call, whatever w returns below.
                selectionState.D(Handle.Cursor, Offset.plus(startOffset.element, total))
                // The pointer change is consumed only when w returns true for the result of p. In
                // that case perform(9) is also called on j, cast to PlatformHapticFeedback, if j
                // is non-null. Otherwise the change stays unconsumed.
                if (selectionState.w(selectionState.p())) {
                    change.consume()
                    val feedback = selectionState.j
                    if (feedback != null) {
                        (feedback as PlatformHapticFeedback).perform(9)
                    }
                }
                return Unit
            }
            2 -> {
                val content = third as a_2
                val modifier = first as Modifier
                val innerContent = second as a_2
                val composer = p1 as Composer
                // There is no skip check here. p2 is ignored, and a fixed value passed through
                // updateChangedFlags serves as the flags. The captured values go to
                // Containers.container in third, first, second order.
                Containers.container(content, modifier, innerContent, composer, ComposeHelpers.updateChangedFlags(391))
                return Unit
            }
            3 -> {
                val content = third as a_2
                val title = first as a_2
                // actions is typed only as a raw Function2; it reaches the screen solely through
                // the ContentLambda built for the title box.
                val actions = second as Function2<*, *, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                val applier = composerImpl.applier
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // The outer column spaces its children with spaceBetween and aligns them to
                    // the start. It holds a weighted content box and an end-aligned title box, so
                    // three startReusableNode calls are matched by three end(true) calls.
                    val columnPolicy = Columns.measurePolicy(Arrangements.spaceBetween, Alignments.start, composer, 6)
                    val hash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = b_2.c(composer, modifierCompanion)
                    val constructor = d_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    // The d_2 members are kept in locals because all three nodes in this case pass
                    // the same ones.
                    val setMeasurePolicy = d_2.f
                    ComposeHelpers.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = d_2.e
                    ComposeHelpers.set(composer, localMap, setLocalMap)
                    val setHash = d_2.g
                    ComposeHelpers.set(composer, hash, setHash)
                    val applyHash = d_2.h
                    ComposeHelpers.initialize(composer, applyHash)
                    val setModifier = d_2.d
                    ComposeHelpers.set(composer, materialized, setModifier)
                    // Weight 1 without fill: the content box may take the column's leftover height
                    // but is not forced to fill it.
                    val weightedModifier = columnScope.weight(1.0f, false)
                    val topStart = Alignments.topStart
                    val boxPolicy = Boxes.measurePolicy(topStart, false)
                    val boxHash = composerImpl.compoundKeyHash.hashCode()
                    val boxLocalMap = composerImpl.currentCompositionLocalMap()
                    val boxModifier = b_2.c(composer, weightedModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.set(composer, boxPolicy, setMeasurePolicy)
                    ComposeHelpers.set(composer, boxLocalMap, setLocalMap)
                    ComposeHelpers.set(composer, boxHash, setHash)
                    ComposeHelpers.initialize(composer, applyHash)
                    ComposeHelpers.set(composer, boxModifier, setModifier)
                    // The content receives the column scope. The end(true) right after it closes
                    // only the content box, returning to the column as parent.
                    content.invoke(columnScope, composer, 6)
                    composerImpl.end(true)
                    // The title box is aligned to the column's end and padded with
                    // HeaderPadding.values before it is materialized.
                    val paddedModifier = LayoutModifiers.padding(columnScope.align(modifierCompanion, Alignments.end), HeaderPadding.values)
                    val titlePolicy = Boxes.measurePolicy(topStart, false)
                    val titleHash = composerImpl.compoundKeyHash.hashCode()
                    val titleLocalMap = composerImpl.currentCompositionLocalMap()
                    val titleModifier = b_2.c(composer, paddedModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.set(composer, titlePolicy, setMeasurePolicy)
                    ComposeHelpers.set(composer, titleLocalMap, setLocalMap)
                    ComposeHelpers.set(composer, titleHash, setHash)
                    ComposeHelpers.initialize(composer, applyHash)
                    ComposeHelpers.set(composer, titleModifier, setModifier)
                    // Title and actions are wrapped in ContentLambda with case 2 and remembered
                    // under a fixed key. They are then shown with the header color and text style,
                    // both resolved from HeaderTokens through the composer.
                    ComposeUtils.provideContentColorTextStyle(
                        ColorSchemes.fromToken(HeaderTokens.color, composer),
                        Typographies.fromToken(HeaderTokens.textStyle, composer),
                        ComposableLambdas.remember(-1103927529, ContentLambda(title, actions, 2), composer),
                        composer,
                        384
                    )
                    // Closes the title box.
                    composerImpl.end(true)
                    // Closes the outer column. Dropping either of these two ends would leave the
                    // node nesting unbalanced for the rest of the composition.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val pickerState = first as PickerState
                val formatter = second as PickerFormatter
                val colors = third as PickerColors
                val composer = p1 as Composer
                val changed = p2 as Int
                // This is the same low-bits test as the other cases. Because defaultFlag is false,
                // the result is false only for low bits equal to 2.
                val shouldCompose = if ((changed and 3) != 2) true else defaultFlag
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    val defaults = PickerDefaults.instance
                    // The cast assumes every PickerState reaching this case is a PickerStateImpl.
                    // Any other implementation throws ClassCastException here.
                    val stateImpl = pickerState as PickerStateImpl
                    // The headline receives the selected millis and display mode from the state,
                    // the captured formatter, a padded empty modifier and the headline color from
                    // the captured colors.
                    defaults.headline(
                        stateImpl.selectedMillis(),
                        stateImpl.displayMode(),
                        formatter,
                        LayoutModifiers.padding(modifierCompanion, androidx.compose.material3.l.f),
                        colors.headlineColor,
                        composer,
                        199680
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                // Declared var so a null scheme can be replaced locally before the theme call; the
                // captured field itself is left null.
                var colorScheme = first as ColorScheme?
                val motionScheme = second as MotionScheme?
                val content = third as a_2
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldCompose = if ((changed and 3) != 2) true else defaultFlag
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // A null color scheme is replaced by a light scheme built from the arguments
                    // below. Since it is not remembered, it is rebuilt every time this branch
                    // runs.
                    if (colorScheme == null) {
                        val localColorScheme = ColorSchemes.localColorScheme
                        colorScheme = ColorSchemes.lightColorScheme(
                            0L, 0L, 0L, ColorTokens.onPrimaryContainer, 0L, 0L, 0L, 0L, ColorTokens.onSecondaryContainer, 0L, 0L, 0L,
                            ColorTokens.onTertiaryContainer, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, ColorTokens.error, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -33558793, 65535
                        )
                    }
                    // A null motion scheme falls back to StandardMotionScheme.instance. New Shapes
                    // and Typography objects are created each time the body runs, and content is
                    // handed to the theme as is.
                    Themes.materialTheme(
                        colorScheme,
                        motionScheme ?: StandardMotionScheme.instance,
                        Shapes(),
                        Typography(),
                        content,
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val modifier = first as Modifier
                val scrollState = second as ScrollState
                val content = third as a_2
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // The height cap and the intrinsic Max height are applied to the captured
                    // modifier before verticalScroll. They therefore bound the scrolling viewport
                    // rather than the scrolled content. The true argument is passed on to
                    // verticalScroll along with the captured scrollState.
                    val scrollModifier = Scrolling.verticalScroll(
                        LayoutModifiers.intrinsicHeight(LayoutModifiers.heightIn(modifier, 0.0f, Dimensions.maxHeight, 1), IntrinsicSize.Max),
                        scrollState,
                        true
                    )
                    // The column is arranged from the top and aligned to the start, inside the
                    // scroll modifier. Its content is called with the column scope.
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val hash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = b_2.c(composer, scrollModifier)
                    val constructor = d_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.set(composer, columnPolicy, d_2.f)
                    ComposeHelpers.set(composer, localMap, d_2.e)
                    ComposeHelpers.set(composer, hash, d_2.g)
                    ComposeHelpers.initialize(composer, d_2.h)
                    ComposeHelpers.set(composer, materialized, d_2.d)
                    content.invoke(columnScope, composer, 6)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val leading = first as Function2<*, *, *>?
                val trailing = second as Function2<*, *, *>?
                val content = third as a_2
                val composer = p1 as Composer
                val changed = p2 as Int
                // contentSpacing is read once and used for whichever side has an adjacent slot.
                val spacing = Dimensions.contentSpacing
                val shouldCompose = (changed and 3) != 2
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The node gets weight 1 with fill true, then padding. The first padding value
                    // is contentSpacing only when leading is present, and the third only when
                    // trailing is present; the other two are 0. For example, leading set and
                    // trailing null gives contentSpacing and 0.
                    val paddedModifier = LayoutModifiers.paddingSides(
                        WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, true),
                        if (leading != null) spacing else 0f,
                        0.0f,
                        if (trailing == null) 0f else spacing,
                        0.0f,
                        10
                    )
                    val measurePolicy = Boxes.measurePolicy(Alignments.topStart, false)
                    val hash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = b_2.c(composer, paddedModifier)
                    val constructor = d_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.set(composer, measurePolicy, d_2.f)
                    ComposeHelpers.set(composer, localMap, d_2.e)
                    ComposeHelpers.set(composer, hash, d_2.g)
                    ComposeHelpers.initialize(composer, d_2.h)
                    ComposeHelpers.set(composer, materialized, d_2.d)
                    // Unlike cases 3 and 6, content is invoked without a scope argument.
                    content.invoke(composer, 0)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val content = third as a_2
                val panelState = first as PanelState
                val panelAction = second as PanelAction
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // One column holds the captured content first, then the f_2.b call. That call
                    // takes I_2.i, I_2.j and a remembered PanelContent built from the panel state
                    // and action, so both appear as children of this column.
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val hash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = b_2.c(composer, modifierCompanion)
                    val constructor = d_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.set(composer, columnPolicy, d_2.f)
                    ComposeHelpers.set(composer, localMap, d_2.e)
                    ComposeHelpers.set(composer, hash, d_2.g)
                    ComposeHelpers.initialize(composer, d_2.h)
                    ComposeHelpers.set(composer, materialized, d_2.d)
                    content.invoke(composer, 0)
                    androidx.compose.animation.f_2.b(
                        null,
                        androidx.compose.material3.I_2.i,
                        androidx.compose.material3.I_2.j,
                        null,
                        ComposableLambdas.remember(-1224554113, PanelContent(5, panelState, panelAction), composer),
                        composer,
                        1600518
                    )
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val leading = first as Function2<*, *, *>
                val trailing = second as Function2<*, *, *>
                val interactionState = third as InteractionState
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // Three remembered values are read in this order on every execution.
                    // rememberedValue returns slots in call order, so reordering them or inserting
                    // a remember between them would pair stored objects with the wrong reads.
                    var rememberedScope: Any? = composerImpl.rememberedValue()
                    if (rememberedScope === empty) {
                        rememberedScope = ComposeHelpers.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                        composerImpl.updateRememberedValue(rememberedScope)
                    }
                    val coroutineScope = rememberedScope as CoroutineScope
                    var rememberedLayout: Any? = composerImpl.rememberedValue()
                    if (rememberedLayout === empty) {
                        // K_2 is created once, from the remembered scope and the interactionState
                        // captured at first composition. A later interactionState is not passed to
                        // it.
                        rememberedLayout = K_2(coroutineScope, interactionState)
                        composerImpl.updateRememberedValue(rememberedLayout)
                    }
                    val layoutState = rememberedLayout as K_2
                    // The node's width follows the minimum intrinsic width of its content.
                    val modifier = LayoutModifiers.intrinsicWidth(IntrinsicSize.Min)
                    // leading and trailing, in that order, go through z_2.j and then e_2.c to
                    // produce the single content invoked as this node's children.
                    val contents = androidx.compose.ui.layout.e_2.c(kotlin.collections.z_2.j(arrayOf<Function2<*, *, *>>(leading, trailing)))
                    var rememberedPolicy: Any? = composerImpl.rememberedValue()
                    if (rememberedPolicy === empty) {
                        // The measure policy wraps the remembered K_2 and is itself remembered, so
                        // the node keeps one policy instance across recompositions.
                        rememberedPolicy = DelegatingMeasurePolicy(layoutState)
                        composerImpl.updateRememberedValue(rememberedPolicy)
                    }
                    val measurePolicy = rememberedPolicy as MeasurePolicy
                    val hash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = b_2.c(composer, modifier)
                    val constructor = d_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.set(composer, measurePolicy, d_2.f)
                    ComposeHelpers.set(composer, localMap, d_2.e)
                    ComposeHelpers.set(composer, hash, d_2.g)
                    ComposeHelpers.initialize(composer, d_2.h)
                    ComposeHelpers.set(composer, materialized, d_2.d)
                    contents.invoke(composer, 0)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val state = second as X_2
                val modifier = first as Modifier
                val content = third as a_2
                val composer = p1 as Composer
                // Forwards to y_2.i with fixed changed flags and ignores p2, as cases 2, 11 and
                // the else branch do.
                androidx.compose.material3.y_2.i(state, modifier, content, composer, ComposeHelpers.updateChangedFlags(391))
                return Unit
            }
            11 -> {
                // owner, callback and action are forwarded unchanged to lifecycleEffect. No skip
                // check is made, so the call happens on every invocation.
                val owner = first as androidx.lifecycle.B_2
                val callback = second as Function1<*, *>
                val action = third as Function0<*>
                val composer = p1 as Composer
                ComposeUtils.lifecycleEffect(owner, callback, action, composer, ComposeHelpers.updateChangedFlags(1))
                return Unit
            }
            12 -> {
                val consumed = first as Ref.FloatRef
                val scrollLogic = second as androidx.compose.foundation.gestures.v_2
                val holder = third as ScrollLogicHolder
                val value = p1 as Float
                // value minus consumed is the part not yet handled, and it passes through d and
                // then h. For example, value 30 with consumed 10 sends 20 onward.
                val delta = scrollLogic.h(scrollLogic.d(value - consumed.element))
                val logic = holder.logic
                // The result of logic.c, taken with logic.k, is passed through g and d, and that
                // amount is added to consumed. The next call therefore sees only the remainder. If
                // 20 is applied here, consumed becomes 30, and a later value of 45 sends 15.
                val applied = scrollLogic.d(scrollLogic.g(logic.c(logic.k, delta, 1)))
                consumed.element += applied
                return Unit
            }
            else -> {
                // The default branch for caseId 13 and any value outside 0 to 12. It casts first
                // to Modifier, second to f_2 and third to a_2 before forwarding with fixed flags.
                val modifier = first as Modifier
                val selection = second as androidx.compose.foundation.text.selection.f_2
                val content = third as a_2
                val composer = p1 as Composer
                androidx.compose.foundation.text.a_2.d(modifier, selection, content, composer, ComposeHelpers.updateChangedFlags(385))
                return Unit
            }
        }
    }

    /**
     * As with the first constructor, the Int is not stored and this overload always yields case 2.
     * The arguments land in third, first, second order to match case 2's casts.
     */
    constructor(third: a_2?, first: Modifier?, second: a_2?, flags: Int) {
        caseId = 2
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Stores the given caseId and requires second to be a ContentBlock at construction. The case
     * selected must accept that value under its own cast of second.
     */
    constructor(third: a_2?, first: Any?, second: ContentBlock?, caseId: Int) {
        this.caseId = caseId
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * General form that stores all three values and caseId without checks; type errors surface
     * only when invoke casts them. Kotlin resolves a four-argument call to the most specific
     * applicable overload. If the static argument types fit the constructor with X_2 or the one
     * with two a_2 values, the Int is ignored and the case is fixed at 10 or 2.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Five-argument form: caseId is the last argument, flags is not stored, and third is narrowed
     * to ContentBlock at construction.
     */
    constructor(first: Any?, second: Any?, third: ContentBlock?, flags: Int, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }
}
