/*
 * Bundles several callbacks behind one function type: four captured values plus caseIndex are
 * stored generically, and invoke casts them back for the chosen branch, with any index above 8
 * building annotated message text. The branches cover file and image click handling, toolbar
 * dismissal, a capped preference log, animation and scroll steps, list size summing and registry
 * setup. The secondary constructors reorder their parameters into the captured fields so the casts
 * line up, for example case 4 reads its callback from captured3.
 */
package app.callbacks

import android.content.Context
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.foundation.text.input.internal.selection.c_2
import app.animation.AnimationStepScope
import app.animation.AnimationValueHolder
import app.animation.ChildAnimation
import app.bridge.util.PreferencesExt
import app.channels.ChannelCloseable
import app.coroutines.CoroutineScopeHolder
import app.effects.ListenerHolder
import app.effects.SelectionHandle
import app.flags.FlagStore
import app.lists.ListState
import app.measure.MeasuredItem
import app.prefs.PrefKey
import app.registry.EntryCallback
import app.registry.Registration
import app.registry.RegistrationController
import app.registry.SaveableStateEntry
import app.runtime.AnchoredState
import app.runtime.ComposeState
import app.runtime.EffectScope
import app.runtime.StateHolder
import app.support.StopPredicate
import app.text.AnnotatedTextBuilder
import app.util.FingerprintRunner
import compose.gestures.DeltaChecks
import compose.gestures.ScrollHandle
import zendesk.conversationkit.android.model.MessageContent
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.Links
import zendesk.messaging.android.internal.UriHandler
import zendesk.messaging.android.internal.conversationscreen.delegates.FileMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.android.conversation.textcell.MessageTextKt
import java.util.HashSet
import kotlin.jvm.internal.Ref

/** Function1 whose [caseIndex] selects which behaviour runs on the captured values. */
class MultiStepLambda(
    val captured1: Any?, val captured3: Any?, val captured2: Any?, val captured4: Any?, val caseIndex: Int,
) : (Any?) -> Any? {
    constructor(anim: androidx.compose.animation.core.a_2, holder: AnimationValueHolder, callback: ((Any?) -> Any?)?, changed: Ref.BooleanRef) : this(anim, callback, holder, changed, 4)
    constructor(heights: ArrayList<Any?>?, counter: Ref.IntRef, items: List<Any?>, i: Int, listState: ListState) : this(heights, counter, items, listState, 7)
    /**
     * Case 1 reads onClick from captured3 and the image from captured4, the order this constructor
     * stores them in.
     */
    constructor(container: MessageLogEntry.ImageMessageContainer, uriHandler: UriHandler, image: MessageContent.Image, onClick: (Any?) -> Any?) : this(container, onClick, uriHandler, image, 1)
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // Cases 0 and 1 forward to the view-holder helpers with arg as a String, reordering the
        // captured fields to each helper's parameter order.
        0 -> FileMessageContainerAdapterDelegate.ViewHolder.h(captured1 as MessageLogEntry.FileMessageContainer, captured3 as (Any?) -> Any?, captured2 as UriHandler, captured4 as MessageContent.FileUpload, arg as String)
        1 -> ImageMessageContainerAdapterDelegate.ViewHolder.h(captured1 as MessageLogEntry.ImageMessageContainer, captured2 as UriHandler, captured4 as MessageContent.Image, captured3 as (Any?) -> Any?, arg as String)
        2 -> {
            val onDismiss = captured1 as () -> Unit
            val shouldClose = captured3 as (() -> Boolean)?
            val controller = captured2 as c_2
            val toolbarState = captured4 as TextToolbarState
            val handle = arg as ChannelCloseable
            onDismiss()
            // The handle is closed when shouldClose is absent or returns true; onDismiss always
            // runs first, and the controller is updated afterwards in both cases.
            if (shouldClose?.invoke() ?: true) {
                handle.close()
            }
            controller.A(toolbarState)
            Unit
        }
        3 -> {
            val flags = captured1 as FlagStore
            val key = captured3 as String
            val value = captured2 as String
            val listKey = captured4 as PrefKey<Set<String>>
            val prefs = arg as androidx.datastore.preferences.core.a_2
            // Repeating the last recorded key only touches the existing entry: when its name
            // differs from value, the entry is removed and key is re-added to the listKey set
            // under the FlagStore lock.
            if (PreferencesExt.getOrDefault(prefs, FlagStore.lastKey, "") == key) {
                val entry = flags.keyFor(prefs, key)
                if (entry != null && entry.name != value) {
                    synchronized(flags) {
                        flags.remove(prefs, key)
                        val set = HashSet(PreferencesExt.getOrDefault(prefs, listKey, HashSet<String>()) as Collection<String>)
                        set.add(key)
                        prefs.f(listKey, set)
                    }
                }
            } else {
                val countKey = FlagStore.countKey
                var count = PreferencesExt.getOrDefault(prefs, countKey, 0L) as Long
                // A stored count of 29 would become 30 with this call, so one value is evicted
                // before the new key is added.
                if (count + 1L == 30L) {
                    // At the limit, drop the smallest stored value across all string-set entries.
                    synchronized(flags) {
                        // The count is reread inside the lock so the decrement uses its value as
                        // it stands once the lock is held.
                        val freshCount = PreferencesExt.getOrDefault(prefs, countKey, 0L) as Long
                        var staleName = ""
                        var staleSet: Set<String> = HashSet()
                        var oldestTimestamp: String? = null
                        for ((entryKey, raw) in prefs.a().entries) {
                            if (raw is Set<*>) {
                                val entrySet = raw as Set<String>
                                for (ts in entrySet) {
                                    // Strings compare lexicographically and only a strictly
                                    // smaller one replaces the pick, so on ties the first value
                                    // seen is kept; "10" sorts below "9".
                                    if (oldestTimestamp != null && oldestTimestamp <= ts) {
                                        continue
                                    }
                                    staleName = (entryKey as PrefKey<*>).name
                                    oldestTimestamp = ts
                                    staleSet = entrySet
                                }
                            }
                        }
                        val remaining = HashSet(staleSet)
                        remaining.remove(oldestTimestamp)
                        val staleKey = FingerprintRunner.stringSetKey(staleName)
                        prefs.f(staleKey, remaining)
                        // With freshCount 29 this leaves 28, and the write of count + 1 below
                        // restores 29, so the stored count stays below 30.
                        count = freshCount - 1L
                        prefs.e(FlagStore.countKey, count)
                    }
                }
                // The stored set is copied into a mutable HashSet, extended with key and written
                // back whole.
                val timestamps = HashSet(PreferencesExt.getOrDefault(prefs, listKey, HashSet<String>()) as Collection<String>)
                timestamps.add(key)
                prefs.f(listKey, timestamps)
                prefs.e(FlagStore.countKey, count + 1L)
                // Recording key as the last one sends the next call with the same key into the
                // first branch.
                prefs.e(FlagStore.lastKey, key)
            }
            null
        }
        4 -> {
            val anim = captured1 as androidx.compose.animation.core.a_2
            val holder = captured2 as AnimationValueHolder
            val callback = captured3 as ((Any?) -> Any?)?
            val changed = captured4 as Ref.BooleanRef
            val scope = arg as AnimationStepScope
            // e_2.h runs on the step scope before the value is read; the next value is anim.c
            // applied to the current one.
            androidx.compose.animation.core.e_2.h(scope, anim.c)
            val valueState = scope.valueState as AnchoredState<Any?>
            val next = anim.c(valueState.getValue())
            // A changed value is written to both anim.c.b and the holder's state, the step is
            // cancelled and changed is raised; an unchanged value only notifies the callback.
            if (next != valueState.getValue()) {
                (anim.c.b as AnchoredState<Any?>).setValue(next)
                (holder.state as AnchoredState<Any?>).setValue(next)
                if (callback != null) callback(anim)
                scope.cancel()
                changed.element = true
            } else {
                if (callback != null) callback(anim)
            }
            Unit
        }
        5 -> {
            val timeState = captured1 as ComposeState<*>
            val transition = captured3 as androidx.compose.animation.core.c_2
            val scale = captured2 as Ref.FloatRef
            val scope = captured4 as CoroutineScopeHolder
            // arg is the frame time; a non-null override in timeState replaces it as the time used
            // for play positions.
            val frameTime = (arg as Long)
            val timeOverride = timeState.getValue() as StateHolder<*>?
            val time = if (timeOverride != null) (timeOverride.getValue() as Number).toLong() else frameTime
            val startTime = transition.c
            val animations = transition.a
            // Restarts when the transition has not started, marked by Long.MIN_VALUE, or when the
            // context's value differs from the cached scale; every child is then flagged for reset
            // so it takes a new start offset.
            if (startTime == Long.MIN_VALUE || scale.element != androidx.compose.animation.core.e_2.g(scope.getCoroutineContext())) {
                transition.c = frameTime
                val items = animations.content
                val count = animations.size
                for (i in 0 until count) {
                    (items[i] as ChildAnimation).needsReset = true
                }
                scale.element = androidx.compose.animation.core.e_2.g(scope.getCoroutineContext())
            }
            val currentScale = scale.element
            // A scale of zero would divide by zero below, so each child instead jumps to its
            // target value and stays flagged for reset.
            if (currentScale == 0.0f) {
                val items = animations.content
                val count = animations.size
                for (i in 0 until count) {
                    val child = items[i] as ChildAnimation
                    (child.valueState as AnchoredState<Any?>).setValue(child.animation.targetValue)
                    child.needsReset = true
                }
            } else {
                // Elapsed time is divided by the scale and truncated: time 1000, start 400 and
                // scale 2 give 300.
                val elapsed = ((time - transition.c) / currentScale).toLong()
                val items = animations.content
                val count = animations.size
                var allFinished = true
                for (i in 0 until count) {
                    val child = items[i] as ChildAnimation
                    // Finished children are skipped but still counted below; running ones clear
                    // the owner's runningState before advancing.
                    if (!child.finished) {
                        (child.owner.runningState as AnchoredState<Any?>).setValue(false)
                        // The first frame after a reset records the current elapsed time, so that
                        // child's play time starts at 0; startOffset 300 with a later elapsed 350
                        // gives playTime 50.
                        if (child.needsReset) {
                            child.needsReset = false
                            child.startOffset = elapsed
                        }
                        val playTime = elapsed - child.startOffset
                        (child.valueState as AnchoredState<Any?>).setValue(child.animation.valueAt(playTime))
                        child.finished = child.animation.isFinishedAt(playTime)
                    }
                    // Any unfinished child keeps allFinished false, so transition.d stays true
                    // while anything is still running.
                    if (!child.finished) {
                        allFinished = false
                    }
                }
                (transition.d as AnchoredState<Any?>).setValue(!allFinished)
            }
            Unit
        }
        6 -> {
            val consumed = captured1 as Ref.FloatRef
            val scroller = captured3 as androidx.compose.foundation.gestures.n_2
            val scrollScope = captured2 as ScrollHandle
            val shouldStop = captured4 as StopPredicate
            val scope = arg as AnimationStepScope
            val target = ((scope.valueState as AnchoredState<*>).getValue() as Number).toFloat()
            // delta is how far the animated value has moved past what was already scrolled: target
            // 25 with consumed 10 gives 15.
            val delta = target - consumed.element
            if (!DeltaChecks.isZero(delta)) {
                // scroller.e returns the amount actually used; any leftover cancels the step
                // without adding to consumed.
                val remainder = delta - scroller.e(scrollScope, delta)
                if (DeltaChecks.isZero(remainder)) {
                    consumed.element += delta
                    if (shouldStop.invoke(consumed.element) as Boolean) scope.cancel()
                } else {
                    scope.cancel()
                }
            } else {
                // With no movement, the stop predicate is still checked against the total consumed
                // so far.
                if (shouldStop.invoke(consumed.element) as Boolean) scope.cancel()
            }
            Unit
        }
        // Sums each placeable's packed size, using the low 32 bits for a vertical list and the
        // high 32 bits otherwise, so (100 shl 32) or 40 adds 40 vertically or 100 horizontally.
        // Null placeables give 0, the total is appended only when heights is non-null, and counter
        // grows only until it equals items.size.
        7 -> { val heights = captured1 as MutableList<Any?>?; val counter = captured3 as Ref.IntRef; val items = captured2 as List<*>; val listState = captured4 as ListState; val item = arg as MeasuredItem; var total = 0; for (index in 0 until (item.placeables?.count() ?: 0)) { total += (if (listState.orientation == Orientation.Vertical) { (item.placeables?.sizeAt(index) ?: 0L) and 0xffffffffL } else { (item.placeables?.sizeAt(index) ?: 0L) shr 32 }).toInt() }; heights?.add(total); if (counter.element != items.size) counter.element++; Unit }
        8 -> {
            val handle = captured1 as SelectionHandle
            val controller = captured3 as RegistrationController
            val entry = captured2 as SaveableStateEntry
            val callback = captured4 as EntryCallback
            arg as EffectScope
            // Registration happens only while the handle is active; a new ListenerHolder is
            // returned either way.
            if (handle.isActive()) {
                val owner = handle.owner
                val primary = handle.primarySender
                val secondary = handle.secondarySender
                // The ref is filled after the listener is built, so the listener reaches the
                // registration through ref rather than through a constructor argument.
                val ref = Ref.ObjectRef<Any?>()
                val listener = app.compose.lambda.SwitchLambda(owner, primary, ref, 29)
                val registry = controller.registry
                registry.register(entry, callback, listener, secondary)
                val registration = Registration(controller, registry)
                // The same Registration is stored in the controller, the ref and the handle.
                controller.current.set(registration)
                ref.element = registration
                handle.registration = registration
            }
            ListenerHolder()
        }
        else -> MessageTextKt.g(captured1 as String, captured3 as Links, captured2 as Context, captured4 as List<*>, arg as AnnotatedTextBuilder)
    }
}
