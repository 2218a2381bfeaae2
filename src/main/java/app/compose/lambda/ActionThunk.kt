/*
 * Bundles many unrelated no-argument actions into one Function0 type, where an integer tag picks
 * the action and two untyped stored values supply its inputs. Each branch casts first and second
 * to the types it needs, then forwards them to another call, mutates a holder that was passed in,
 * or computes a value from them. Return values differ by branch: Unit for most side-effect
 * actions, an Offset or Int for geometry branches, a path list for keyframes, and possibly null
 * for the text transform. Only the passed-in objects carry state between calls. Branches 0, 5 and
 * 28 write into Ref holders, and branch 10 edits a registration's entries.
 */
package app.compose.lambda

import accessibility.AccessibilityNotifier
import activity.BackPressCallback
import animation.KeyframeSegment
import animation.KeyframeTrack
import animation.SegmentList
import bridge.BridgeKey
import bridge.BridgeRegistration
import bridge.SpacingTokens
import callbacks.RequestCloseHandler
import contextmenu.ContextMenuState
import contextmenu.ContextMenuTextItem
import coordinates.Coordinates
import app.dispatch4.DispatchHolder
import drawing.DrawingDelegate
import events.EventSink
import fieldtext.TextSnapshot
import geometry.Offset
import input.KeyEvent
import input.PointerEvent
import locals.NodeLocals
import math.FloatClamp
import modal.ModalRequest
import app.compose.lambdas.Density
import outline.OutlineHolder
import path.*
import runtime.ComposeEntry
import app.runtime.ComposeState
import app.runtime.ComposerImpl
import app.runtime.MeasureState
import runtime.MutableComposeState
import runtime.RuntimeCallback
import runtime.ScatterCallback
import runtime.SnapshotState
import sets.StateObjectSet
import sizing.SizeCodec
import spacing.Dimens
import text.TextRangeValue
import textinput.OffsetMapper
import textinput.OffsetTracker
import textinput.TextFieldState
import textinput.TransformedTextResult
import unit.DensityScope
import unit.PackedSize
import unit.TextUnitValue
import app.bridge.util.MathUtils
import window.WindowState

import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.text.Handle
import androidx.compose.runtime.internal.AtomicInt

import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.views.modal.ReactModalHostManager

import expo.modules.core.logging.PersistentFileLog
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.objects.ObjectDefinitionData
import expo.modules.kotlin.records.IntrospectableRecordConversionStrategy
import expo.modules.kotlin.records.ReflectionRecordConversionStrategy
import expo.modules.kotlin.sharedobjects.ClassRegistry
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.types.descriptors.TypeDescriptor

import java.lang.ref.WeakReference

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

import zendesk.messaging.android.internal.conversationscreen.delegates.FileMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.model.MessageLogEntry

import android.content.Context
import android.graphics.Canvas
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification

/**
 * A single callable whose behaviour is fixed when it is built: tag selects the branch, and first
 * and second are its two arguments. Because both are typed Any?, a pair that does not match the
 * tag fails only at invoke time with a ClassCastException. Implementing Function0 lets any
 * instance be passed wherever a no-argument lambda is expected.
 */
class ActionThunk(
    val tag: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    /**
     * Each call re-reads the stored arguments and any state they point to, so repeated invokes can
     * return different results.
     */
    override fun invoke(): Any? {
        // Only tags 0 through 28 have their own branches. Any other value, including negatives,
        // falls through to the final else branch and is treated as a modal back-press.
        return when (tag) {
            // Stores the function's current result in the shared ObjectRef, so a caller holding
            // the same Ref sees the latest value after each invoke.
            0 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as Function0<*>).invoke()
                Unit
            }
            // Runs the menu item's click handler with the menu state it belongs to.
            1 -> {
                val item = first as ContextMenuTextItem
                val menuState = second as ContextMenuState
                item.onClick.invoke(menuState)
                Unit
            }
            // The coordinates provider is invoked on every call, so the size is measured from the
            // coordinates current at that moment rather than from those seen when the thunk was
            // built.
            2 -> {
                val density = first as Density
                val coordinatesProvider = second as Function0<*>
                val size = SizeCodec.toIntSize(density.measureSize(coordinatesProvider.invoke() as Coordinates))
                TextUnitValue(size)
            }
            // Hands the context and classification to TextActionLauncher to start the
            // classification's action.
            3 -> {
                val context = first as Context
                val classification = second as TextClassification
                TextActionLauncher.startClassificationIntent(context, classification)
                Unit
            }
            // Forwards the file message container and its callback to the view holder helper and
            // returns whatever that call returns.
            4 -> {
                FileMessageContainerAdapterDelegate.ViewHolder.d(
                    first as MessageLogEntry.FileMessageContainer,
                    second as Function1<MessageLogEntry.FileMessageContainer, Unit>
                )
            }
            // Returns the factor times the current sign and flips the shared sign on every call.
            // For example, with the IntRef at 1 and the field attached and focused, the result is
            // 1 and the Ref becomes -1. The next call returns -1, or -2 if focus has been lost.
            5 -> {
                val textField = first as androidx.compose.foundation.text.input.internal.g_2
                val tmpSign = second as Ref.IntRef
                val fr = textField.f
                fr.d()
                // The factor is 1 only when the node is attached and the window state read through
                // NodeLocals reports focus. The attachment check runs first, so a detached node
                // never reads the local.
                val factor = if (textField.isAttached() &&
                    (NodeLocals.currentValueOf(
                        textField,
                        androidx.compose.ui.platform.o_2.v
                    ) as WindowState).isFocused()
                ) 1 else 2
                val sign = tmpSign.element
                tmpSign.element = sign * -1
                factor * sign
            }
            // The focus call runs only while the flag d is false and l_2 is attached; otherwise
            // the branch does nothing.
            6 -> {
                val selectionState = first as androidx.compose.foundation.text.input.internal.selection.c_2
                val props = second as androidx.compose.foundation.text.input.internal.m
                if (!selectionState.d && props.l_2.isAttached()) {
                    androidx.compose.ui.focus.d_2.U0(props.l_2.h)
                }
                Unit
            }
            // Rebuilds the text with line breaks replaced by single characters and returns a
            // TransformedTextResult. When the text contains neither character, it returns null.
            7 -> {
                val textField = first as androidx.compose.foundation.text.input.internal.n_2
                // type check of the transformation
                second as OffsetMapper
                val sequence: TextSnapshot = textField.a.b()
                val textFieldState0 = (textField.d as SnapshotState).value as TextFieldState
                // The tracker collects every replaced range so that selection and composition
                // offsets can be moved into the transformed text.
                val tracker = OffsetTracker(0, false)
                val builder = StringBuilder()
                var changed = false
                var index = 0
                // The loop walks code points rather than chars, so surrogate pairs are copied
                // whole and index always advances by the code point's char count.
                while (index < sequence.text.length) {
                    val codePoint = Character.codePointAt(sequence, index)
                    // line feed becomes a space, carriage return a zero-width no-break space
                    val mapped = when (codePoint) {
                        10 -> 32
                        13 -> 65279
                        else -> codePoint
                    }
                    val charCount = Character.charCount(codePoint)
                    // Both replaced characters and both replacements are single chars, so each
                    // change covers one char and the builder length stays equal to the source
                    // index. That is why builder.length works as the source position here. For
                    // "a\nb", the change is recorded at 1 to 2 with a new length of 1.
                    if (mapped != codePoint) {
                        tracker.recordChange(builder.length, builder.length + charCount, Character.charCount(mapped))
                        changed = true
                    }
                    builder.appendCodePoint(mapped)
                    index += charCount
                }
                val built = builder.toString()
                // When nothing was replaced, the original sequence is reused, so the identity
                // check below skips building a result and the branch returns null.
                val transformed: CharSequence = if (changed) built else sequence
                var result: Any? = null
                if (transformed !== sequence) {
                    // The selection and the optional composition are moved through the same
                    // tracker, so both stay consistent with the rewritten text.
                    val selection = OffsetMapper.mapRange(sequence.selection, tracker, textFieldState0)
                    val composition = sequence.composition
                    var mappedComposition: TextRangeValue? = null
                    if (composition != null) {
                        mappedComposition =
                            TextRangeValue(OffsetMapper.mapRange(composition.packedValue, tracker, textFieldState0))
                    }
                    result = TransformedTextResult(
                        TextSnapshot(transformed, selection, mappedComposition),
                        tracker
                    )
                }
                result
            }
            // Computes where the active handle should be drawn: x is clamped to the horizontal
            // extent of the handle's line, and y is the middle of that line. If any step cannot be
            // resolved, the branch returns the unspecified offset set below.
            8 -> {
                val selection = first as androidx.compose.foundation.text.selection.f_2
                // The reference value is read once per invoke. Its high 32 bits, taken as an Int,
                // serve as a width whose half is the allowed horizontal drift.
                val handleReferencePoint = ((second as MutableComposeState).value as PackedSize).packedValue
                val position = selection.l()
                // unspecified offset unless a handle position can be resolved
                var result = 9205357640488583168L
                // Each nested null check leaves result at its initial value. A missing position,
                // empty text, no handle, no layout or no text delegate all produce that value.
                if (position != null) {
                    val positionValue = position.packedValue
                    val annotatedText = selection.p()
                    if (annotatedText != null && annotatedText.text.length != 0) {
                        val handle = (selection.r as SnapshotState).value as Handle?
                        if (handle != null) {
                            // The when is exhaustive over the three handle kinds. Cursor and
                            // SelectionStart read the high 32 bits of the packed value, and
                            // SelectionEnd reads the low 32 bits.
                            val handleBits = when (handle) {
                                Handle.Cursor, Handle.SelectionStart -> selection.q().b shr 32
                                Handle.SelectionEnd -> selection.q().b and 0xFFFFFFFFL
                            }
                            val handlePosition = handleBits.toInt()
                            val fieldState = selection.d
                            if (fieldState != null) {
                                val layoutProxy = fieldState.layoutResult()
                                if (layoutProxy != null) {
                                    val currentFieldState = selection.d
                                    if (currentFieldState != null) {
                                        val text = currentFieldState.textDelegate.text
                                        if (text != null) {
                                            // The mapped offset is clamped to 0..text length
                                            // before looking up its line. For example, 9 in a
                                            // 5-character text becomes 5.
                                            val codepointAtStart = FloatClamp.clampInt(
                                                selection.b.p(handlePosition), 0, text.text.length
                                            )
                                            // The raw x is the high half of the position after
                                            // toInnerOffset, decoded back from its float bits.
                                            val handleRawX = Float.fromBits(
                                                (layoutProxy.toInnerOffset(positionValue) shr 32).toInt()
                                            )
                                            val layout = layoutProxy.value
                                            val lines = layout.lines
                                            val line = lines.lineFor(codepointAtStart)
                                            val lineLeft = layout.lineLeft(line)
                                            val lineRight = layout.lineRight(line)
                                            // The bounds use min and max because lineLeft can
                                            // exceed lineRight. With a line from 0 to 100, a raw x
                                            // of 130 becomes 100.
                                            val offsetX = FloatClamp.clampFloat(
                                                handleRawX,
                                                minOf(lineLeft, lineRight),
                                                maxOf(lineLeft, lineRight)
                                            )
                                            // A zero reference skips the drift test. Otherwise the
                                            // clamp may move x by at most half the reference
                                            // width. With width 40 and the 130 to 100 case, the
                                            // drift of 30 exceeds 20, so the result stays
                                            // unspecified.
                                            if (PackedSize.areEqual(handleReferencePoint, 0L) ||
                                                !(abs(handleRawX - offsetX) > (handleReferencePoint shr 32).toInt() / 2)
                                            ) {
                                                val top = lines.lineTop(line)
                                                // y is the vertical middle of the line. A top of 10
                                                // and a bottom of 30 give 20.
                                                val y = (lines.lineBottom(line) - top) / 2 + top
                                                // x goes into the high 32 bits and y into the low 32
                                                // bits, each as raw float bits. The mask stops a
                                                // negative y's sign bits from overwriting x.
                                                result = (offsetX.toRawBits().toLong() shl 32) or
                                                    (y.toRawBits().toLong() and 0xFFFFFFFFL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Offset(result)
            }
            // Centres a square of Dimens.sizeDp along the measured height and places it at
            // SpacingTokens.topDp. For example, a height of 48 px and a size of 24 px give x = 12.
            9 -> {
                val density = first as DensityScope
                val param = second as MeasureState
                val width = density.roundToPx(Dimens.sizeDp)
                val x = (param.height() - width).toFloat() / 2
                val y = density.toPx(SpacingTokens.topDp)
                val rawX = x.toRawBits().toLong()
                // Uses the same packing as above: x in the high 32 bits and y in the masked low 32
                // bits.
                Offset((y.toRawBits().toLong() and 0xFFFFFFFFL) or (rawX shl 32))
            }
            // Does nothing when the key is still the registration's current one. Otherwise it
            // drops every entry equal to the key and asks the scope, if there is one, to
            // invalidate.
            10 -> {
                val bridgeKey = first as BridgeKey
                val registration = second as BridgeRegistration
                if (bridgeKey != registration.current) {
                    registration.entries.removeAll { it == bridgeKey }
                    registration.scope?.invalidate()
                }
                Unit
            }
            // Result codes: 0 when either state is empty; 1 when the point is at or left of the
            // origin and above it; 3 when it is at or left and at or below; 2 when it is right and
            // above; 4 when it is right and at or below.
            11 -> {
                val coordinatesState = first as MutableComposeState
                val offsetState = second as MutableComposeState
                // position of the offset relative to the coordinates' origin, 0 when either is missing
                var quadrant = 3
                if (coordinatesState.value != null && offsetState.value != null) {
                    // The origin is the zero offset converted through the coordinates. x is read
                    // from the high 32 bits and y from the low 32 bits of both packed values.
                    val origin = (coordinatesState.value!! as Coordinates).toRootOffset(0L)
                    val point = (offsetState.value!! as Offset).packedValue
                    // The x test uses less-or-equal while the y tests use strict less-than, so
                    // points exactly on the origin's vertical line fall on the left side, and
                    // points on its horizontal line fall on the lower side.
                    if (Float.fromBits((point shr 32).toInt()) <= Float.fromBits((origin shr 32).toInt())) {
                        if (Float.fromBits((point and 0xFFFFFFFFL).toInt()) <
                            Float.fromBits((origin and 0xFFFFFFFFL).toInt())
                        ) {
                            quadrant = 1
                        }
                    } else {
                        quadrant = if (Float.fromBits((point and 0xFFFFFFFFL).toInt()) <
                            Float.fromBits((origin and 0xFFFFFFFFL).toInt())
                        ) 2 else 4
                    }
                } else {
                    quadrant = 0
                }
                quadrant
            }
            12 -> {
                // Passes the system AccessibilityManager to the notifier so it can update its
                // state.
                val accessibilityNotifier = first as AccessibilityNotifier
                val systemEnabled = second as AccessibilityManager
                accessibilityNotifier.update(systemEnabled)
                Unit
            }
            // Branches 13, 14 and 19 forward to the same EventSink. They differ only in the cast
            // applied before dispatch: pointer event, key event or none.
            13 -> {
                val hub = first as EventSink
                val pointerEvent = second as PointerEvent
                hub.dispatch(pointerEvent)
                Unit
            }
            14 -> {
                val hub = first as EventSink
                val keyEvent = second as KeyEvent
                hub.dispatch(keyEvent)
                Unit
            }
            15 -> {
                val classRegistry = first as ClassRegistry
                val kClass = second as Class<*>
                ClassRegistry.a(classRegistry, kClass)
            }
            // Replays a recorded insertion into the composer using the entry's anchor, group and
            // scope, always passing true for the last argument.
            16 -> {
                val composerImpl = first as ComposerImpl
                val postInsert = second as ComposeEntry
                composerImpl.recordInsert(postInsert.anchor, postInsert.group, postInsert.scope, true)
                Unit
            }
            // The callback runs only while the atomic counter reads zero. The check and the call
            // are separate steps, so the counter can change in between.
            17 -> {
                val dispatchHolder = first as DispatchHolder
                val spec = second as RuntimeCallback
                if ((dispatchHolder.primary as AtomicInt).get() == 0) {
                    spec.invoke()
                }
                Unit
            }
            // Calls onRemove for every occupied element of the set. Each control word covers eight
            // slots, so slot j of word i maps to element i*8 + j.
            18 -> {
                val scatterSet: androidx.collection.e_2 = first as StateObjectSet
                val removalCallback = second as ScatterCallback
                val elements = scatterSet.b
                val ctrl = scatterSet.a
                // last is the index of the final control word the loop visits. An array of size 1
                // gives -1, and the loop does not run at all.
                val last = ctrl.size - 2
                // walk the metadata words and report every occupied slot
                if (last >= 0) {
                    var i = 0
                    while (true) {
                        var slot = ctrl[i]
                        if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                            // count is 8 for every word before the last and 7 for the last word.
                            // When i < last, i - last is negative and its inverse has sign bit 0.
                            // When i == last, the inverse of 0 is -1, which shifts down to 1.
                            val count = 8 - ((i - last).inv() ushr 31)
                            for (j in 0 until count) {
                                // A low byte below 128 marks the slot as occupied. The word is
                                // then shifted by one byte to move on to the next slot.
                                if ((slot and 0xFFL) < 128L) {
                                    removalCallback.onRemove(elements[(i shl 3) + j])
                                }
                                slot = slot shr 8
                            }
                            // A partial word can only be the last one, so processing it ends the
                            // walk even though the equality check below would also stop the loop.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == last) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            19 -> {
                val hub = first as EventSink
                val main = second
                hub.dispatch(main)
                Unit
            }
            20 -> {
                // Interpolates a list of path elements for the progress held in the state, using
                // the keyframe segment that covers it.
                val keyframes = first as SegmentList
                val scopedState = second as ComposeState
                val targetProgress = (scopedState.value as Number).toFloat()
                // Picks the last segment that starts at or before the progress. If the progress
                // lies before every segment, it falls back to the final segment. An empty segment
                // list throws.
                val segment: KeyframeSegment = keyframes.segments.findLast {
                    it.startFraction <= targetProgress
                } ?: keyframes.segments.last()
                var fractionInSegment =
                    (targetProgress - segment.startFraction) / segment.durationFraction
                // Repeating segments wrap the fraction into the range (0, 1] by subtracting whole
                // cycles. Reverse mode mirrors odd cycles. For example, a start of 0.2, a duration
                // of 0.2 and a progress of 0.55 give 1.75, which wraps once to 0.75 and then
                // mirrors to 0.25.
                if (segment.repeatCount != 0) {
                    var i = 0
                    while (fractionInSegment > 1f) {
                        fractionInSegment -= 1f
                        i++
                    }
                    if (segment.repeatMode == RepeatMode.Reverse && i % 2 != 0) {
                        fractionInSegment = 1f - fractionInSegment
                    }
                }
                val frames = (segment.track as KeyframeTrack).keyframes
                // i6 is the frame just before the first frame at or past the fraction, floored at
                // 0. A miss returns -1 from indexOfFirst and also yields 0. Frames at 0, 0.5 and 1
                // with a fraction of 0.75 give i6 = 1 and i1 = 2. At least two frames are
                // required.
                val i6 = maxOf(0, frames.indexOfFirst { it.fraction >= fractionInSegment } - 1)
                val i1 = i6 + 1
                val easing = frames[i1].easing
                // t is the position between the two frames, clamped to 0..1 before easing. With
                // the frames above, t = 0.25 / 0.5 = 0.5. The easing comes from the later frame.
                var t = (fractionInSegment - frames[i6].fraction) / (frames[i1].fraction - frames[i6].fraction)
                if (t < 0f) {
                    t = 0f
                }
                val easeMapped = easing.transform(if (t > 1f) 1f else t)

                val keyframe0 = frames[i6].value as List<*>
                val keyframe = frames[i1].value as List<*>

                // Only the first minSize elements are paired, so extra elements in the longer
                // frame are dropped from the result.
                val minSize = minOf(keyframe0.size, keyframe.size)
                (0 until minSize).mapTo(ArrayList<PathElement>(minSize)) { i ->
                    val n2 = keyframe[i] as PathElement
                    val n1 = keyframe0[i] as PathElement
                    // Each element is matched on the start frame's type, and the end frame must be
                    // the same type. Every coordinate is linearly interpolated with the eased t.
                    when {
                        n1 is CurveNode -> {
                            if (n2 !is CurveNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            CurveNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped)
                            )
                        }

                        n1 is QuadNode -> {
                            if (n2 !is QuadNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            QuadNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped)
                            )
                        }

                        n1 is ReflectiveQuadNode -> {
                            if (n2 !is ReflectiveQuadNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            ReflectiveQuadNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped)
                            )
                        }

                        n1 is ReflectiveCurveNode -> {
                            if (n2 !is ReflectiveCurveNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            ReflectiveCurveNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped)
                            )
                        }

                        n1 is HorizontalNode -> {
                            if (n2 !is HorizontalNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            HorizontalNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped)
                            )
                        }

                        n1 is VerticalNode -> {
                            if (n2 !is VerticalNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            VerticalNode(
                                MathUtils.lerp(
                                    n1.x1,
                                    n2.x1,
                                    easeMapped
                                )
                            )
                        }

                        n1 is LineNode -> {
                            if (n2 !is LineNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            LineNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped)
                            )
                        }

                        n1 is MoveNode -> {
                            if (n2 !is MoveNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            MoveNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped)
                            )
                        }

                        n1 is ArcNode -> {
                            if (n2 !is ArcNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            ArcNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped),
                                MathUtils.lerp(n1.x3, n2.x3, easeMapped),
                                MathUtils.lerp(n1.y3, n2.y3, easeMapped)
                            )
                        }

                        n1 is ReflectiveArcNode -> {
                            if (n2 !is ReflectiveArcNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            ReflectiveArcNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped),
                                MathUtils.lerp(n1.x3, n2.x3, easeMapped),
                                MathUtils.lerp(n1.y3, n2.y3, easeMapped)
                            )
                        }

                        n1 is CubicNode -> {
                            if (n2 !is CubicNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            CubicNode(
                                MathUtils.lerp(
                                    n1.x1,
                                    n2.x1,
                                    easeMapped
                                ),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped)
                            )
                        }

                        n1 is ConicNode -> {
                            if (n2 !is ConicNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            ConicNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped)
                            )
                        }

                        n1 is SmoothCubicNode -> {
                            if (n2 !is SmoothCubicNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            SmoothCubicNode(
                                MathUtils.lerp(
                                    n1.x1,
                                    n2.x1,
                                    easeMapped
                                ),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped)
                            )
                        }

                        n1 is SmoothQuadNode -> {
                            if (n2 !is SmoothQuadNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            SmoothQuadNode(
                                MathUtils.lerp(
                                    n1.x1,
                                    n2.x1,
                                    easeMapped
                                ),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped)
                            )
                        }

                        n1 is RelativeQuadNode -> {
                            if (n2 !is RelativeQuadNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            RelativeQuadNode(
                                MathUtils.lerp(
                                    n1.x1,
                                    n2.x1,
                                    easeMapped
                                ),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped)
                            )
                        }

                        n1 is RelativeMoveNode -> {
                            if (n2 !is RelativeMoveNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            RelativeMoveNode(
                                MathUtils.lerp(
                                    n1.x1,
                                    n2.x1,
                                    easeMapped
                                ),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped)
                            )
                        }

                        // The two flags are copied from the start element and never interpolated,
                        // so they switch only when a different frame pair is used.
                        n1 is RelativeArcNode -> {
                            if (n2 !is RelativeArcNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            RelativeArcNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                n1.flag1,
                                n1.flag2,
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped),
                                MathUtils.lerp(n1.x3, n2.x3, easeMapped)
                            )
                        }

                        n1 is RelativeReflectiveArcNode -> {
                            if (n2 !is RelativeReflectiveArcNode)
                                throw IllegalArgumentException("start and stop path nodes have different types")
                            RelativeReflectiveArcNode(
                                MathUtils.lerp(n1.x1, n2.x1, easeMapped),
                                MathUtils.lerp(n1.y1, n2.y1, easeMapped),
                                MathUtils.lerp(n1.x2, n2.x2, easeMapped),
                                n1.flag1,
                                n1.flag2,
                                MathUtils.lerp(n1.y2, n2.y2, easeMapped),
                                MathUtils.lerp(n1.x3, n2.x3, easeMapped)
                            )
                        }

                        // ClosePath has no coordinates and is returned as is. Its counterpart in
                        // the end frame is not type-checked.
                        n1 == ClosePath -> ClosePath

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Branches 21 through 26 cast their two arguments and return whatever the named static
            // helper returns.
            21 -> {
                val delegate = first as DrawingDelegate
                val canvas0 = second as Canvas
                DrawingDelegate.draw(delegate, canvas0)
            }
            22 -> {
                val persistentFileLog = first as PersistentFileLog
                val callback = second as Function1<*, *>
                PersistentFileLog.b(persistentFileLog, callback)
            }
            23 -> {
                val appContext = first as AppContext
                val context1 = second as WeakReference<*>
                AppContext.a(appContext, context1)
            }
            24 -> {
                val definitionData = first as ObjectDefinitionData
                val parentObjectDefinition = second as ObjectDefinitionData
                ObjectDefinitionData.a(definitionData, parentObjectDefinition)
            }
            25 -> {
                val strategy = first as IntrospectableRecordConversionStrategy<*>
                val provider = second as TypeConverterProvider
                IntrospectableRecordConversionStrategy.b(strategy, provider)
            }
            26 -> {
                val descriptor = first as TypeDescriptor
                val provider = second as TypeConverterProvider
                ReflectionRecordConversionStrategy.a(descriptor, provider)
            }
            // Rebuilds the outline through the holder's factory from node.a.e(), the node's layout
            // direction and the node itself, replacing any outline stored earlier.
            27 -> {
                val outlineHolder = first as OutlineHolder
                val node = second as androidx.compose.ui.node.j_2
                outlineHolder.outline =
                    outlineHolder.factory.createOutline_Pq9zytI(
                        node.a.e(),
                        node.getLayoutDirection(),
                        node
                    )
                Unit
            }
            // Stores the current composition-local value read from the node into the shared
            // ObjectRef, overwriting any previous element.
            28 -> {
                val modifiedState = first as Ref.ObjectRef<Any?>
                val layoutBase = second as androidx.compose.foundation.f_2
                modifiedState.element = NodeLocals.currentValueOf(layoutBase, androidx.compose.ui.layout.j_2.a)
                Unit
            }
            else -> {
                // Handles a back press for a modal. The request must carry an onRequestClose
                // handler, and without one the branch throws IllegalStateException instead of
                // dismissing anything.
                val from = first as ModalRequest
                val backPressCallback = second as BackPressCallback
                val onRequestClose = from.onRequestClose
                    ?: throw IllegalStateException("onRequestClose callback must be set if back key is expected to close the modal")
                // The handler supplies the event dispatcher, React context and modal view, which
                // are passed to ReactModalHostManager together with the back-press callback.
                val handler = onRequestClose as RequestCloseHandler
                ReactModalHostManager.b(
                    handler.eventDispatcher as EventDispatcher,
                    handler.reactContext as com.facebook.react.uimanager.J_2,
                    handler.modalView as ModalRequest,
                    backPressCallback
                )
                Unit
            }
        }
    }
}
