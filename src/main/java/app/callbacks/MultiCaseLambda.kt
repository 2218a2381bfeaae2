/*
 * Runs one of sixteen no-argument callback bodies, chosen by caseId, each reading up to three
 * values captured at construction. The four constructors differ only in how they place arguments
 * into arg0 to arg2. One constructor fixes caseId 2, another fixes 15, and the other two take
 * caseId explicitly. When invoked, the chosen body casts the slots to the types it needs, so a
 * caseId paired with the wrong arguments fails with ClassCastException. The bodies cover animation
 * and search-bar setup, hit testing, paging, counter release, database opening, bring-into-view
 * handling and item providers.
 */
package app.callbacks

import android.content.Intent
import androidx.compose.material3.J_2
import androidx.compose.material3.Q_2
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.c0_2
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.ui.node.u_2
import androidx.room.RoomDatabase
import app.animation.Animatables
import app.animation.AnimationConfig
import app.animation.AnimationSpec
import app.bridge.util.SqlHelper
import app.adapter2.WrappedTarget
import app.checks.Errors
import app.collection.MutableVector
import app.concurrent.SharedCounter
import app.db.ConnectionManager
import app.functions.Callback4
import app.geometry.Rect
import app.hooks.OpenCallbacks
import app.lazylist.IntervalContent
import app.lazylist.ItemScope
import app.lazylist.ListItemProvider
import app.lifecycle.Releasable
import app.loading.PageLoader
import app.pager.PagerItems
import app.pages.PageItem
import app.pages.PageResult
import app.paging.PageAnchor
import app.paging.PageCursor
import app.room.DatabaseConfig
import app.runtime.BatchEntry
import app.runtime.MutableState
import app.runtime.ObservableState
import app.runtime.State
import app.shared.DriverHolder
import app.sqlite.SqlDriver
import app.text.AnnotatedText
import app.ui.render.DpSized
import app.unit.Density
import app.unit.DpSizes
import app.unit.SizeChecks
import com.facebook.react.fabric.mounting.MountItemDispatcher
import compose.gestures.BoundsRequest
import compose.gestures.BringRequest
import compose.gestures.ScrollTarget
import expo.modules.core.logging.PersistentFileLog
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.android.internal.AttachmentIntentsLauncher
import zendesk.messaging.android.internal.conversationscreen.delegates.FileMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.android.conversation.textcell.MessageTextKt

/** Shared no-argument callback; [caseId] selects which body runs. */
@Suppress("UNCHECKED_CAST")
class MultiCaseLambda : () -> Any? {
    val caseId: Int
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?

    constructor(searchBar: Q_2?, expandedSpec: AnimationConfig?, collapsedSpec: AnimationConfig?, unused: AnimationConfig?) {
        caseId = 2
        arg0 = searchBar
        arg1 = expandedSpec
        arg2 = collapsedSpec
    }

    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) {
        this.caseId = caseId
        arg0 = first
        arg1 = second
        arg2 = third
    }

    /**
     * The parameters arrive in the order first, third, second. The function value therefore lands
     * in arg1 and the third argument in arg2, which is the slot order the bodies read.
     */
    constructor(first: Any?, third: Any?, second: Function1<*, *>?, caseId: Int) {
        this.caseId = caseId
        arg0 = first
        arg2 = third
        arg1 = second
    }

    /**
     * Fixes caseId 15, which is handled by the else branch. secondaryAction goes into arg0 and
     * primaryAction into arg1. Because that branch passes arg1 first, primaryAction becomes the
     * first argument of k.
     */
    constructor(primaryAction: Function1<*, *>?, secondaryAction: Function1<*, *>?, text: AnnotatedText?) {
        caseId = 15
        arg1 = primaryAction
        arg0 = secondaryAction
        arg2 = text
    }

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> FileMessageContainerAdapterDelegate.ViewHolder.j(
                arg0 as MessageLogEntry.FileMessageContainer,
                arg1 as (Any?) -> Unit,
                arg2 as MessageContent.File,
            )
            1 -> {
                val value = arg0 as SearchBarValue
                val expandSpec = arg1 as AnimationSpec
                val collapseSpec = arg2 as AnimationSpec
                val expanded = SearchBarValue.Expanded
                // Both animatables start at 1 when the value is Expanded and at 0 otherwise. The
                // two conditions are written differently but always give the same starting value.
                J_2(
                    Animatables.create(if (value == expanded) 1.0f else 0.0f),
                    Animatables.create(if (value != expanded) 0.0f else 1.0f),
                    expandSpec,
                    collapseSpec,
                    Animatables.defaultSpec(),
                    Animatables.defaultSpec(),
                )
            }
            2 -> {
                val searchBar = arg0 as Q_2
                val expandedSpec = arg1 as AnimationConfig
                val collapsedSpec = arg2 as AnimationConfig
                searchBar.g = expandedSpec
                searchBar.h = collapsedSpec
                Unit
            }
            3 -> {
                val sized = arg0 as DpSized
                val density = arg1 as Density
                val boundsState: State<*> = arg2 as MutableState<*>
                // The DpSized size is converted to pixels with the captured density, and the
                // resulting point is tested against the current bounds Rect. For example, 10 x 20
                // dp at density 2 tests the point (20, 40).
                val size = c0_2.q(sized)
                val width = density.toPx(DpSizes.width(size))
                val height = density.toPx(DpSizes.height(size))
                // Packs both floats into one offset value: width in the high half, height in the low half.
                val offset = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                (boundsState.value as Rect).contains(offset)
            }
            4 -> {
                val anchor = arg0 as PageAnchor?
                val cursor = arg1 as PageCursor
                val loader = arg2 as PageLoader
                // When an anchor is given, the cursor first moves by the distance from its
                // position to the anchor's index. For example, position 3 and anchor index 7
                // advance the cursor by 4.
                if (anchor != null) {
                    cursor.advance(cursor.indexOf(anchor) - cursor.position)
                }
                val loaded = WrappedTarget.collect(cursor, null, cursor.position, null) as List<PageItem>
                // The key of the last collected item, or null when nothing was collected, is where
                // the loader continues.
                val key = loaded.lastOrNull()?.key
                var following = loader.loadFrom(key) as List<PageItem>
                // The first following item is rebuilt with that key as its third field. When there
                // is no key, or no following items, the list is left as is.
                if (key != null && following.isNotEmpty()) {
                    val head = following.first()
                    val rest = following.drop(1)
                    following = listOf(PageItem(head.index, head.content, key)) + rest
                }
                // The loader snapshot is taken after loadFrom, so it includes the items just
                // fetched.
                PageResult(loaded + following, loader.snapshot())
            }
            5 -> MountItemDispatcher.a(
                arg0 as List<Nothing>,
                arg1 as BatchEntry,
                arg2 as MountItemDispatcher,
            )
            6 -> {
                val releasable = arg0 as Releasable
                val holder = arg1 as SharedCounter
                val expected = arg2 as Ref.IntRef
                // The resource is released before the shared counter is touched.
                releasable.release()
                val counter: AtomicInteger = holder.state as AtomicInt
                val target = expected.element
                var current: Int
                // Decrements only while the 4-bit tag at bit 27 still matches the expected value.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == target) current - 1 else current))
                Unit
            }
            7 -> PersistentFileLog.a(
                arg0 as PersistentFileLog,
                arg1 as (Any?) -> Unit,
                arg2 as (Any?) -> Unit,
            )
            8 -> PersistentFileLog.c(
                arg0 as PersistentFileLog,
                arg2 as String,
                arg1 as (Any?) -> Unit,
            )
            9 -> {
                val manager = arg0 as ConnectionManager
                val holder = arg1 as DriverHolder
                val fileName = arg2 as String
                // The initializing flag catches re-entry. Initialization may run callbacks, and if
                // one of them opens the database again it reaches this check.
                if (manager.initializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = (holder.driver as SqlDriver).open(fileName)
                // The first open runs full initialization with the flag set. finally clears the
                // flag even if initialization throws, so a later attempt is not reported as
                // recursive.
                if (!manager.configured) {
                    try {
                        manager.initializing = true
                        ConnectionManager.initialize(manager, connection)
                    } finally {
                        manager.initializing = false
                    }
                } else {
                    // A manager that is already configured applies the journal mode, then sets
                    // synchronous to NORMAL under write-ahead logging or FULL otherwise, and only
                    // then runs the open callbacks.
                    ConnectionManager.applyJournalMode(connection)
                    if ((manager.config as DatabaseConfig).journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlHelper.exec(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlHelper.exec(connection, "PRAGMA synchronous = FULL")
                    }
                    (manager.callbacks as OpenCallbacks).onOpen(connection)
                }
                connection
            }
            10 -> {
                val node = arg0 as androidx.compose.foundation.gestures.f_2
                val result = arg1 as androidx.compose.foundation.gestures.y_2
                val target = arg2 as ScrollTarget
                val queue = node.f
                // Pending requests are taken from the end of the vector. A request whose bounds
                // are null, or for which O0 returns true, is removed and resumed. The first
                // non-null bounds that fail O0 stop the loop and stay queued.
                while (true) {
                    val requests = queue.requests as MutableVector<*>
                    var size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val bounds = (requests.content[size] as BringRequest).bounds.invoke() as Rect?
                    if (if (bounds == null) false else !androidx.compose.foundation.gestures.f_2.O0(node, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val pending = queue.requests as MutableVector<*>
                    val continuation = (pending.removeAt(pending.size - 1) as BringRequest).continuation
                    continuation.resumeWith(Result.success(Unit))
                }
                // The g flag is cleared only when e yields bounds and O0 holds for them.
                if (node.g) {
                    val bounds = node.e.invoke() as Rect?
                    if (bounds != null && androidx.compose.foundation.gestures.f_2.O0(node, bounds, 0L, 0L, 3)) {
                        node.g = false
                    }
                }
                result.e = androidx.compose.foundation.gestures.f_2.M0(node, target, 0L)
                Unit
            }
            11 -> {
                val contentState = arg0 as ObservableState<*>
                val listState = arg1 as androidx.compose.foundation.lazy.b_2
                val scope = arg2 as ItemScope
                // The interval content and the range in listState.e.f are read on each invocation,
                // so every provider is built from their current values.
                val content = contentState.value as IntervalContent
                val keyIndexMap = androidx.compose.foundation.lazy.layout.g_2(
                    listState.e.f.value as IntRange,
                    content,
                )
                ListItemProvider(listState, content, scope, keyIndexMap)
            }
            12 -> {
                val itemsState: State<*> = arg0 as MutableState<*>
                val onItemState: State<*> = arg1 as MutableState<*>
                // Both states and the count provider are read at invocation time, so each
                // PagerItems is built from their values at that moment.
                val countProvider = arg2 as () -> Any?
                PagerItems(
                    itemsState.value as Callback4,
                    onItemState.value as (Any?) -> Unit,
                    (countProvider.invoke() as Number).toInt(),
                )
            }
            13 -> {
                val requester = arg0 as androidx.compose.foundation.relocation.b_2
                // When M0 yields null, the result is null and the placement check is skipped.
                val bounds = androidx.compose.foundation.relocation.b_2.M0(requester, arg1 as u_2, arg2 as () -> Any?)
                var translated: Any? = null
                if (bounds != null) {
                    val node = requester.a
                    // Errors.illegalState is reached when node.h still equals
                    // BoundsRequest.initial, which is before any offset is computed from it.
                    if (SizeChecks.equal(node.h, BoundsRequest.initial)) {
                        Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed x and y offsets.
                    translated = bounds.translate(node.Q0(bounds, node.N0(), 0L) xor -9223372034707292160L)
                }
                translated
            }
            // The intent is read from arg2 and the callback from arg1, so constructors must place
            // them in those slots.
            14 -> AttachmentIntentsLauncher.b(
                arg0 as AttachmentIntentsLauncher,
                arg2 as Intent,
                arg1 as (Any?) -> Unit,
            )
            else -> MessageTextKt.k(
                arg1 as (Any?) -> Unit,
                arg0 as (Any?) -> Unit,
                arg2 as AnnotatedText,
            )
        }
    }
}
