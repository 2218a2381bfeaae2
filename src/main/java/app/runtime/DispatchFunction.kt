/*
 * Packs many unrelated two-argument operations into one Function2, with the constructor's id
 * choosing which branch of invoke runs on every call. Branches cast both arguments to the types
 * they expect, so a wrong argument type fails with ClassCastException. The branches cover composer
 * skip checks, saving state entries and maps through a SaverScope, reading typed values from a
 * ReadableMap, applying window insets as view margins, combining coroutine contexts, and updating
 * or folding parser state. Any id other than 0 to 28 falls through to the counting branch at the
 * end.
 */
package app.runtime

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import com.facebook.react.bridge.DynamicFromMap
import com.facebook.react.bridge.ReadableMap
import entry.SaveableStateEntry
import expo.modules.filesystem.fsops.DestinationSink
import expo.modules.filesystem.unifiedfile.UnifiedFileInterface
import flush.Flushable
import markers.ParseResultMarker
import nodes.ParseNode
import parsing.Modifier
import parsing.ParseValue
import parsing.ParserHandler
import parsing.ParserState
import saveable.MapEntryRecord
import saveable.MapRecord
import saveable.SaverScope
import savers.LongHolder
import savers.SaverHelpers
import snapshot.ParcelableState
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument function whose behaviour is selected by [id].
 */
class DispatchFunction(val id: Int, marker: Byte) : Function2<Any?, Any?, Any?> {

    /** Always selects variant 28; [i] is not used. */
    constructor(i: Int) : this(28, 0)

    /**
     * Side-effect-only branches return Unit and the others return the computed value; nothing is
     * kept between calls, so one instance can be reused.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (id) {
            0 -> {
                val composer = first as GroupComposer
                val flags = second as Int
                // changed is false only when the low two bits are exactly 2, so flags 6 gives
                // false and flags 5 gives true; bit 0 goes to shouldRun as well, and a false
                // answer from shouldRun skips the group.
                val changed = (flags and 3) != 2
                val flag = flags and 1
                val impl = composer as GroupComposerImpl
                if (!impl.shouldRun(flag, changed)) {
                    impl.skipToEnd()
                }
                Unit
            }
            // Same logic as branch 0.
            1 -> {
                val composer = first as GroupComposer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val flag = flags and 1
                val impl = composer as GroupComposerImpl
                if (!impl.shouldRun(flag, changed)) {
                    impl.skipToEnd()
                }
                Unit
            }
            2 -> {
                val saverScope = first as SaverScope
                val saveableStateEntry = second as SaveableStateEntry
                // Slot 0 holds the saved content and slot 1 the saved packed long wrapped in
                // LongHolder; the array is then passed to kotlin.collections.z_2.f, whose result
                // is returned.
                val saved = arrayOfNulls<Any?>(2)
                saved[0] = SaverHelpers.saveWith(saveableStateEntry.content, SaverHelpers.ContentSaver, saverScope)
                val packed = saveableStateEntry.packed
                saved[1] = SaverHelpers.saveWith(LongHolder(packed), SaverHelpers.LongHolderSaver, saverScope)
                kotlin.collections.z_2.f(saved)
            }
            // Branches 3 to 10 each forward the map and key to a different DynamicFromMap method
            // and return its result.
            3 -> DynamicFromMap.b(first as ReadableMap, second as String)
            4 -> DynamicFromMap.g(first as ReadableMap, second as String)
            5 -> DynamicFromMap.c(first as ReadableMap, second as String)
            6 -> DynamicFromMap.f(first as ReadableMap, second as String)
            7 -> DynamicFromMap.d(first as ReadableMap, second as String)
            8 -> DynamicFromMap.e(first as ReadableMap, second as String)
            9 -> DynamicFromMap.a(first as ReadableMap, second as String)
            10 -> DynamicFromMap.h(first as ReadableMap, second as String)
            11 -> {
                val view = first as View
                val windowInsets = second as WindowInsetsCompat
                // The view's layout params must be FrameLayout.LayoutParams or the cast throws;
                // the four sides of the selected insets become its margins.
                val insets = windowInsets.getInsets(647)
                (view.layoutParams as FrameLayout.LayoutParams).setMargins(insets.left, insets.top, insets.right, insets.bottom)
                WindowInsetsCompat.b
            }
            12 -> DestinationSink.LocalFile.a(first as UnifiedFileInterface, second as UnifiedFileInterface)
            13 -> {
                // The scope is only type-checked; the result comes from the Flushable alone.
                first as SaverScope
                (second as Flushable).saveValue()
            }
            14 -> {
                val saverScope = first as SaverScope
                val composeState = second as ComposeState<*>
                // Only ParcelableState instances are accepted; any other state implementation
                // throws.
                if (composeState !is ParcelableState<*>) {
                    throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
                }
                val value = composeState.value
                val saved = (SaveableStateEntry.Saver.save as Function2<Any?, Any?, Any?>).invoke(saverScope, value)
                // A null save result is returned as null; otherwise the saved value is wrapped
                // together with the state's mutation policy.
                if (saved != null) {
                    androidx.compose.runtime.g_2.h(saved, composeState.mutationPolicy() as MutationPolicy<Any?>)
                } else {
                    null
                }
            }
            15 -> {
                first as SaverScope
                val mapRecord = second as MapRecord
                val values = mapRecord.values
                val slots = mapRecord.slots
                val keys = slots.keys
                val entries = slots.values
                val metadata = slots.metadata
                // Metadata is scanned in 8-byte groups; lastGroup is the size minus 2, so a
                // metadata array of size 3 gives groups 0 and 1, while an array shorter than 2
                // skips the scan and leaves values unchanged.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = metadata[group]
                        // A group whose word fails this mask test is skipped whole; otherwise each
                        // of its bytes is inspected in turn.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            // Groups before lastGroup yield 8 slots and lastGroup yields 7: with
                            // lastGroup 1, group 0 gives the inverse of -1, which is 0, so 8,
                            // while group 1 gives the inverse of 0, which is -1, whose top bit
                            // makes 7.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Occupied slots have the high bit of their metadata byte clear
                                if ((word and 0xffL) < 128L) {
                                    // index is group times 8 plus slot, so group 1 slot 3 gives
                                    // 11; keys and entries share this index.
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val map = (entries[index] as MapEntryRecord).collectValues()
                                    // A key whose collected map is empty is removed, so no empty
                                    // entry is kept.
                                    if (map.isEmpty()) {
                                        values.remove(key)
                                    } else {
                                        values.put(key, map)
                                    }
                                }
                                // Shifts the next slot's metadata byte into the low bits.
                                word = word shr 8
                            }
                            // Only lastGroup has fewer than 8 slots, so the scan ends after it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                // An empty result is saved as null.
                if (values.isEmpty()) null else values
            }
            16 -> {
                first as SaverScope
                second
            }
            17 -> {
                val flag = first as Boolean
                // The element is cast only to check its type; the flag is returned unchanged.
                second as CoroutineContext.Element
                flag
            }
            18 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            19 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            20 -> {
                val str = first as String
                val parseValue = second as ParseValue
                // Folds values into a comma-separated string: "" with v gives "v", and "a" with v
                // gives "a, v".
                if (str.length == 0) {
                    parseValue.toString()
                } else {
                    "$str, $parseValue"
                }
            }
            21 -> {
                (first as ParserState).handler = second as ParserHandler?
                Unit
            }
            22 -> {
                (first as ParserState).modifier = second as Modifier?
                Unit
            }
            23 -> {
                val parserState = first as ParserState
                second as ParseNode
                // The node is only type-checked; mode becomes 1 whatever the node holds.
                parserState.mode = 1
                Unit
            }
            24 -> {
                first as ParserState
                // Only null is accepted; any non-null value throws ClassCastException.
                if (second != null) {
                    throw ClassCastException()
                }
                Unit
            }
            25 -> {
                (first as ParserState).factor = second as Float?
                Unit
            }
            26 -> first == second
            27 -> {
                val composer = first as GroupComposer
                // Skips only when the low two bits are exactly 2 and canSkip returns true;
                // otherwise the composer continues.
                if (((second as Int) and 3) == 2) {
                    val impl = composer as GroupComposerImpl
                    if (impl.canSkip()) {
                        impl.skipToEnd()
                    }
                }
                Unit
            }
            28 -> {
                val composer = first as GroupComposer
                second as Int
                // The incoming flags are ignored; androidx.glance.appwidget.b_2.a always receives
                // ChangedFlags.update(1).
                androidx.glance.appwidget.b_2.a(composer, ChangedFlags.update(1))
                Unit
            }
            else -> {
                // The default branch adds 1 to the count for each ParseResultMarker and passes the
                // count through unchanged for any other parse value.
                val count = first as Int
                if ((second as ParseValue) is ParseResultMarker) count + 1 else count
            }
        }
    }
}
