/*
 * Keeps two untyped slots, first and second, whose meaning is fixed by whichever constructor or
 * factory filled them, and each method casts them to the types it expects, so a method called on a
 * holder built for another use fails with a ClassCastException. The uses include a base and backup
 * file pair, a lazily resolved installation JSON file tied to an app instance, a file channel with
 * its lock, an edit history with a pending text edit, a queue of layout nodes awaiting position
 * callbacks, a precomposition key, a level-filtering logger, rollout parsing over two config
 * caches, and location request forwarding. Related methods share state only through these slots.
 * For example, mergeTextEdit and trimUndoHistory both read and replace the pending edit in second,
 * and push finished edits into the history in first.
 */
package app.support

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.WorkSource
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

import undo.TextDeleteType
import undo.TextEditType
import nodes.LayoutNode
import androidx.core.widget.NestedScrollView

import appcore.AppInstance
import binder.BaseProxy
import bitmaps.BitmapStore
import bytes.DataBuffer
import bytes.OptionsFactory
import bytes.SelectOptions
import collections.ArrayVector
import config.ConfigCache
import config.ConfigSnapshot
import datastreams.ExceptionCatchingStream
import decoding.DecoderStats
import deferred.HolderInitializer
import dependency.ComponentDependency
import diskcache.CacheEntry
import diskcache.DiskStorage
import dispatch.ListenerTask
import extractor.DiscardingSink
import extractor.TrackSink
import factory.ContextComponent
import features.LocationFeatures
import function.FunctionScope
import function.ValueFunction
import html.HtmlElement
import html.TagRendererRegistry
import inject.InstanceProvider
import inject.ValueProvider
import installation.InstallationRecord
import installation.InstallationRecordBuilder
import location.LocationClient
import location.LocationServiceProxy
import location.ParcelWriter
import location.TaskResultCallback
import location.TaskStatusCallback
import media.MediaLog
import media.SafeFileOutputStream
import modifier.ChainNode
import nodes.DelegatingChainNode
import nodes.NodeOrder
import nodes.NodeUtils
import nodes.PositionAwareNode
import provider.DeferredProvider
import render.RenderVisitor
import rollouts.RolloutAssignment
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsSnapshot
import runtime.RuntimeHelpers
import runtime.SnapshotStateValue
import runtime.StateValue
import scroll.ScrollContainerProvider
import snapshots.SnapshotHelpers
import source.SampleBuffer
import storage.DirectoryVisitor
import streams.InputStreamWrapper
import streams.OutputStreamWrapper
import subcompose.PausablePrecomposition
import subcompose.PrecomposedHandle
import subcompose.SlotState
import undo.EditHistory
import undo.TextEdit

import com.facebook.react.uimanager.events.EventDispatcher
import com.google.android.gms.internal.location.zzdb
import com.google.android.gms.internal.location.zzdd
import com.google.android.gms.internal.location.zzdf
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException

import io.sentry.ILogger
import io.sentry.SentryEnvelopeHeader as M1_2
import io.sentry.SentryEnvelopeItem as R1_2
import io.sentry.SentryLevel
import io.sentry.android.core.V_2
import io.sentry.SentryOptions as v2_2

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.NoSuchElementException

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

import okio.ByteString

import org.json.JSONException
import org.json.JSONObject

class ObjectHolder : DirectoryVisitor, PausablePrecomposition, com.google.android.gms.common.api.internal.p_2,
    ValueProvider, com.bumptech.glide.load.resource.bitmap.m, ValueFunction,
    ILogger {

    /**
     * Read as a File, ArrayVector, EditHistory, View, Handler, options, channel or measurable,
     * depending on construction; getPersistedInstallationFile and getVolleyCacheDir fill it lazily
     * when it is null.
     */
    @JvmField
    var first: Any? = null

    /**
     * Read as a backup File, Lazy, WeakReference, config cache, logger delegate, lock or key;
     * flushPendingNodes also parks its reusable scratch array here between calls.
     */
    @JvmField
    var second: Any? = null

    constructor()

    /**
     * Only second is set, and first stays null, which is the state getPersistedInstallationFile
     * and getVolleyCacheDir expect so they can build and cache the file on first use.
     */
    constructor(value: Any?) {
        this.second = value
    }

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * The arguments come in the opposite order from the two-argument constructor; the Boolean only
     * selects this overload and is not stored.
     */
    constructor(second: Any?, first: Any?, unused: Boolean) {
        this.second = second
        this.first = first
    }

    // The kind selects what the holder is prepared to store.
    constructor(kind: Int) {
        // Kind 8 prepares a reference list of capacity 16 with a ReferenceQueue, and kind 20
        // prepares two cleared weak references, the shape findScrollableParent reads. Any other
        // kind prepares a LayoutNode list for flushPendingNodes and leaves second null, so the
        // scratch array is allocated on the first flush.
        when (kind) {
            8 -> {
                first = ArrayVector(arrayOfNulls<Reference<*>>(16), 0)
                second = ReferenceQueue<Any?>()
            }

            20 -> {
                first = WeakReference<Any?>(null)
                second = WeakReference<Any?>(null)
            }

            else -> first = ArrayVector(arrayOfNulls<LayoutNode>(16), 0)
        }
    }

    /**
     * Holds an envelope header in first and its item list in second; each argument is passed
     * through requireNonNull before it is assigned.
     */
    constructor(first: M1_2, second: List<*>) {
        io.sentry.util.Objects.requireNonNull(first, "SentryEnvelopeHeader is required.")
        this.first = first

        io.sentry.util.Objects.requireNonNull(second, "SentryEnvelope items are required.")
        this.second = second
    }

    /**
     * first is the history that trimUndoHistory pushes into; second receives what
     * androidx.compose.runtime.g_2.i returns for the initial edit, which mergeTextEdit and
     * trimUndoHistory later cast to StateValue and SnapshotStateValue.
     */
    constructor(
        data: TextEdit,
        undoHistory: EditHistory,
    ) {
        first = undoHistory
        second = androidx.compose.runtime.g_2.i(data)
    }

    /**
     * The header carries the event id and SDK version, and the item list is created with room for
     * exactly its single entry.
     */
    constructor(
        eventId: io.sentry.protocol.SentryId,
        sdkVersion: io.sentry.protocol.SdkVersion,
        item: R1_2,
    ) {
        this.first = M1_2(
            eventId,
            sdkVersion,
            null,
        )
        val items = ArrayList<R1_2>(1)
        items.add(item)
        this.second = items
    }

    /**
     * second is an unsynchronized lazy value built by HolderInitializer with this holder and kind
     * 8, so it is computed at most once on first access and must only be reached from one thread
     * at a time.
     */
    constructor(view: View) {
        this.first = view
        this.second = lazy(LazyThreadSafetyMode.NONE, HolderInitializer(this, 8))
    }

    /**
     * An existing backup takes precedence over the base file: the base file is deleted and the
     * backup renamed over it before the base file is opened. This pairs with startWrite, which
     * moves the base file to the backup name before truncating it.
     */
    fun openFileInputStream(): FileInputStream? {
        val baseFile = first as File
        val backupFile = second as File
        if (backupFile.exists()) {
            baseFile.delete()
            backupFile.renameTo(baseFile)
        }
        return RuntimeHelpers.openInputStream(baseFile, baseFile)
    }

    /**
     * If getLayoutNodeOwner finds a slot state for the key in second, measurable.e is called with
     * it and false before measurable.g builds the handle; with no slot state the handle is built
     * directly.
     */
    override fun apply(): PrecomposedHandle {
        val measurable = first as androidx.compose.ui.layout.g_2
        val layoutNodeOwner = getLayoutNodeOwner()
        if (layoutNodeOwner != null) {
            measurable.e(layoutNodeOwner, false)
        }
        return measurable.g(second)
    }

    /**
     * Without a slot state, or with one that has no paused composition, there is nothing to cancel
     * and the call returns early.
     */
    override fun cancel() {
        if (getLayoutNodeOwner()?.pausedComposition == null) {
            return
        }
        androidx.compose.ui.layout.g_2.c(first as androidx.compose.ui.layout.g_2, second)
    }

    /**
     * No slot state or no paused composition means nothing is pending, so the result defaults to
     * true.
     */
    override fun isComplete(): Boolean {
        val layoutNodeOwner = getLayoutNodeOwner()
        return layoutNodeOwner?.pausedComposition?.isComplete() ?: true
    }

    /**
     * Returns true at once when there is no paused composition or it is already complete;
     * otherwise the result of the paused composition's resume is returned.
     */
    override fun resume(shouldPause: com.ixrevan.sns.core.widget.applicantData.e_2): Boolean {
        val layoutNodeOwner = getLayoutNodeOwner()
        val oldContent = layoutNodeOwner?.pausedComposition
        if (oldContent != null && !oldContent.isComplete()) {
            // Resume without recording state reads.
            val snapshot = SnapshotHelpers.currentSnapshot()
            val readObserver = snapshot?.readObserver()
            // The previous snapshot and read observer are restored in the finally block, so an
            // exception thrown from resume cannot leave the non-observable snapshot current.
            val previousSnapshot = SnapshotHelpers.makeCurrentNonObservable(snapshot)
            try {
                return oldContent.resume(shouldPause)
            } finally {
                SnapshotHelpers.restoreNonObservable(snapshot, previousSnapshot, readObserver)
            }
        }
        return true
    }

    fun dispatchTouchEvent(event: MotionEvent, dispatcher: EventDispatcher, flag: Boolean) {
        val rootView = first as com.facebook.react.uimanager.RootView
        // second is a lazily looked-up Method; when it resolves to null, the event is not
        // dispatched at all.
        val method = (second as Lazy<*>).value as Method?
        if (method != null) {
            // The parameter count chooses the call shape: a three-parameter method also receives
            // flag, while any other count is invoked with only the event and the dispatcher.
            if (method.parameterTypes.size == 3) {
                method.invoke(rootView, event, dispatcher, flag)
                return
            }
            method.invoke(rootView, event, dispatcher)
        }
    }

    /**
     * Reads the whole file into memory in 16384-byte chunks and parses it as JSON. A missing or
     * unreadable file, or malformed content, yields an empty object, so every field below falls
     * back to its default instead of the method throwing.
     */
    fun readPersistedInstallation(): InstallationRecord {
        val input = ByteArrayOutputStream()
        val buffer = ByteArray(16384)

        val json: JSONObject = try {
            val protoFile = getPersistedInstallationFile()
            val inputStream = InputStreamWrapper.wrap(protoFile, FileInputStream(protoFile))
            // use closes the wrapped stream even when reading or parsing throws.
            inputStream.use { open ->
                while (true) {
                    val read = open.read(buffer, 0, 16384)
                    if (read < 0) break
                    input.write(buffer, 0, read)
                }
                JSONObject(input.toString())
            }
        } catch (ignored: IOException) {
            JSONObject()
        } catch (ignored2: JSONException) {
            JSONObject()
        }

        // With an empty object the results are a null fid, the ordinal of ATTEMPT_MIGRATION, null
        // tokens, zero for both times and a null error.
        val fid = json.optString("Fid", null)
        val status = RegistrationStatus.ATTEMPT_MIGRATION
        val statusOrdinal = json.optInt("Status", status.ordinal)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val marker = InstallationRecord.marker
        val builder = InstallationRecordBuilder()
        // The builder is first seeded with defaults (time 0, status ATTEMPT_MIGRATION, expiry 0)
        // and fieldsSet bits 2 and 1, then overwritten with the parsed values. fieldsSet ends with
        // both bits set either way.
        builder.tokenCreationEpochInSecs = 0L
        builder.fieldsSet = (builder.fieldsSet.toInt() or 2).toByte()
        builder.setStatus(status)
        builder.expiresInSecs = 0L
        builder.fieldsSet = (builder.fieldsSet.toInt() or 1).toByte()
        builder.fid = fid
        // The stored ordinal indexes values() directly, so RegistrationStatus must keep the
        // declaration order that writePersistedInstallation saw when it stored the ordinal. A
        // stored ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        builder.setStatus(RegistrationStatus.values()[statusOrdinal])
        builder.authToken = authToken
        builder.refreshToken = refreshToken
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs
        val flags = (builder.fieldsSet.toInt() or 2).toByte()
        builder.expiresInSecs = expiresInSecs
        builder.fieldsSet = (flags.toInt() or 1).toByte()
        builder.fisError = fisError
        return builder.build()
    }

    /**
     * Either folds the new edit into the pending one held in second, or pushes the pending edit to
     * the history through trimUndoHistory and makes the new edit pending. A merged edit keeps the
     * earlier index, preSelection and timestamp and takes the new postSelection. Because the
     * timestamp carries over, the 5-second window is measured from the first edit of a merged run,
     * not from the latest keystroke.
     */
    fun mergeTextEdit(edit: TextEdit) {
        val textFieldState = second as StateValue
        val newPostText = edit.postText
        val snapshot = SnapshotHelpers.currentSnapshot()
        val readObserver = snapshot?.readObserver()
        val previousSnapshot = SnapshotHelpers.makeCurrentNonObservable(snapshot)
        // The pending edit is read with read observation suppressed, so this read does not make
        // the caller depend on the state; the restore runs in finally.
        val lastEdit = try {
            (textFieldState as SnapshotStateValue).value as TextEdit?
        } finally {
            SnapshotHelpers.restoreNonObservable(snapshot, previousSnapshot, readObserver)
        }
        // With no pending edit there is nothing to merge or push, so the new edit simply becomes
        // pending.
        if (lastEdit == null) {
            (textFieldState as SnapshotStateValue).value = edit
            return
        }
        val lastCanMerge = lastEdit.canMerge
        val lastPreText = lastEdit.preText
        val lastPostText = lastEdit.postText
        val lastIndex = lastEdit.index
        val lastEditType = lastEdit.editType
        val newMergedEdit =
            if (!lastCanMerge) {
                null
            } else {
                val newCanMerge = edit.canMerge
                val newPreText = edit.preText
                val newIndex = edit.index
                // Both edits must allow merging. The time test also rejects an edit stamped
                // earlier than the previous one, and a gap of exactly 5000 ms already counts as
                // too late. Example for inserts: a previous insert at index 4 with "ab" ends at 6,
                // so a new insert of "c" at 6 merges into "abc" at 4, but one at 7 does not.
                when {
                    !newCanMerge -> null

                    // If the edit is not within 5 seconds after the previous one, don't merge.
                    edit.timeInMillis < lastEdit.timeInMillis ||
                        edit.timeInMillis - lastEdit.timeInMillis >= 5000 -> null

                    // If either edit is a newline, don't merge.
                    lastPostText == "\n" ||
                        lastPostText == "\r\n" ||
                        newPostText == "\n" ||
                        newPostText == "\r\n" -> null

                    // If the edits are different types, don't merge.
                    lastEditType != edit.editType -> null

                    // If the edits are characters being inserted one after another, merge them.
                    lastEditType == TextEditType.Insert &&
                        lastPostText.length + lastIndex == newIndex ->
                        TextEdit(
                            lastEdit.index,
                            "",
                            RuntimeHelpers.concat(lastPostText, newPostText),
                            lastEdit.preSelection,
                            edit.postSelection,
                            lastEdit.timeInMillis,
                            false,
                            64,
                        )

                    // If the edits are deletions on the same side, merge them.
                    lastEditType == TextEditType.Delete &&
                        lastEdit.deletionType() == edit.deletionType() &&
                        (lastEdit.deletionType() == TextDeleteType.Start ||
                            lastEdit.deletionType() == TextDeleteType.End) -> {
                        // Only deletions of the same Start or End type reach here. Backward
                        // example: a previous deletion at 5 removing "x" and a new one at 4
                        // removing "y" satisfy 1 + 4 == 5, so the merged edit starts at 4 with
                        // preText "yx".
                        if (lastIndex == newPreText.length + newIndex) {
                            // The new deletion ends where the previous one started.
                            TextEdit(
                                edit.index,
                                RuntimeHelpers.concat(newPreText, lastPreText),
                                "",
                                lastEdit.preSelection,
                                edit.postSelection,
                                lastEdit.timeInMillis,
                                false,
                                64,
                            )
                        } else {
                            val startIndex = lastEdit.index
                            // Forward example: two deletions both at index 4 removing "a" and then
                            // "b" become one deletion at 4 with preText "ab"; deletions that
                            // neither touch nor share a start do not merge.
                            if (startIndex == newIndex) {
                                // Both deletions start at the same index.
                                TextEdit(
                                    startIndex,
                                    RuntimeHelpers.concat(lastPreText, newPreText),
                                    "",
                                    lastEdit.preSelection,
                                    edit.postSelection,
                                    lastEdit.timeInMillis,
                                    false,
                                    64,
                                )
                            } else {
                                null
                            }
                        }
                    }

                    else -> null
                }
            }

        // A merge replaces the pending edit without touching history, so a whole run of merged
        // edits becomes one history entry when it is finally pushed.
        if (newMergedEdit != null) {
            (textFieldState as SnapshotStateValue).value = newMergedEdit
            return
        }
        // No merge happened: move the previous edit to the history.
        trimUndoHistory()
        (textFieldState as SnapshotStateValue).value = edit
    }

    /**
     * When an edit is pending, the redo stack is cleared and the edit is pushed onto the undo
     * stack. The pending slot ends null either way. Before the push, the oldest undo entries are
     * dropped until the undo size is at most capacity minus 1. For example, capacity 3 with 3
     * entries drops one and then pushes, giving 3. With a capacity of 0 or less, the loop empties
     * the stack and then throws NoSuchElementException.
     */
    fun trimUndoHistory() {
        val textFieldData = second as StateValue
        val snapshot = SnapshotHelpers.currentSnapshot()
        val readObserver = snapshot?.readObserver()
        val previousSnapshot = SnapshotHelpers.makeCurrentNonObservable(snapshot)
        val mergedEdit = try {
            (textFieldData as SnapshotStateValue).value as TextEdit?
        } finally {
            SnapshotHelpers.restoreNonObservable(snapshot, previousSnapshot, readObserver)
        }
        if (mergedEdit != null) {
            val undoHistory = first as EditHistory
            val histories = undoHistory.undoStack
            val skippedHistory = undoHistory.redoStack
            skippedHistory.clear()
            while (true) {
                val size = histories.size
                if (skippedHistory.size + size > undoHistory.capacity - 1) {
                    if (histories.isEmpty()) {
                        throw NoSuchElementException("List is empty.")
                    }
                    histories.removeAt(0)
                    continue
                }
                histories.add(mergedEdit)
                break
            }
        }
        (textFieldData as SnapshotStateValue).value = null
    }

    /**
     * first must be a two-argument function; scope and value are passed to it unchanged and its
     * result is returned as is.
     */
    override fun invokeWith(scope: FunctionScope, value: Any?): Any? {
        return (first as Function2<Any?, Any?, Any?>).invoke(scope, value)
    }

    /**
     * Builds a new ContextComponent on each call and asks the deferred provider for its dependency
     * every time; nothing is cached here.
     */
    override fun get(): Any? {
        val applicationContext = (first as InstanceProvider).instance as Context
        val dependency = (second as DeferredProvider).get()
        return ContextComponent(
            applicationContext,
            dependency as ComponentDependency,
        )
    }

    override fun transform(value: Any?): Any? {
        return (second as Function1<Any?, Any?>).invoke(value)
    }

    /**
     * Adds a CacheEntry to the list in first only for files that DiskStorage can describe and
     * whose type is ".cnt"; files it returns null for are skipped.
     */
    override fun visitFile(file: File) {
        val fileInfo = DiskStorage.fileInfoOf(second as DiskStorage, file)
        if (fileInfo != null && fileInfo.type === ".cnt") {
            (first as ArrayList<CacheEntry>).add(CacheEntry(fileInfo.resourceId, file))
        }
    }

    override fun postVisitDirectory(file: File?) {
        // no-op
    }

    override fun preVisitDirectory(file: File?) {
        // no-op
    }

    /**
     * When first holds a Handler, a ListenerTask carrying this holder, the counters and 0 is
     * posted to it, so delivery happens on that handler's thread; with no handler nothing is
     * delivered.
     */
    fun notifyDisabled(counters: DecoderStats) {
        synchronized(counters) {}
        val handler = first as Handler?
        if (handler != null) {
            handler.post(ListenerTask(this, counters, 0))
        }
    }

    /**
     * Turns each rollout entry into one assignment. Its parameter value is taken from the active
     * config cache in first, then the default cache in second, then the empty string. A missing
     * key in either cache is not an error, because those lookups catch their own JSONException. A
     * JSONException while reading the entry itself aborts the whole parse as
     * FirebaseRemoteConfigClientException. Results go into a HashSet, so assignments that compare
     * equal are kept once.
     */
    @Throws(FirebaseRemoteConfigClientException::class)
    fun parseRolloutsState(configSnapshot: ConfigSnapshot): RolloutsSnapshot {
        val rolloutMetadata = configSnapshot.rolloutMetadata
        val templateVersion = configSnapshot.templateVersion
        val set = HashSet<RolloutAssignment>()
        var i = 0
        while (i < rolloutMetadata.length()) {
            try {
                val rolloutJson = rolloutMetadata.getJSONObject(i)
                val rolloutId = rolloutJson.getString("rolloutId")
                val affectedParameterKeys = rolloutJson.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used; extra keys are logged, not turned into
                // extra assignments. An empty key array gives the key "" through optString.
                if (affectedParameterKeys.length() > 1) {
                    V_2.q(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys,
                        ),
                    )
                }
                val parameterKey = affectedParameterKeys.optString(0, "")
                val activeConfig = (first as ConfigCache).currentConfig()
                var parameterValue: String?
                if (activeConfig != null) {
                    parameterValue = try {
                        activeConfig.configValues.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                // A value that is present in the active config, even an empty string, is kept;
                // only a missing value falls back to the defaults.
                if (parameterValue == null) {
                    val defaultConfig = (second as ConfigCache).currentConfig()
                    var defaultValue: String? = null
                    if (defaultConfig != null) {
                        try {
                            defaultValue = defaultConfig.configValues.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = defaultValue ?: ""
                }
                val marker = RolloutAssignment.marker
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rolloutJson.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.fieldsSet = (builder.fieldsSet.toInt() or 1).toByte()
                set.add(builder.build())
                i++
            } catch (e: JSONException) {
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e,
                )
            }
        }
        return RolloutsSnapshot(set)
    }

    /**
     * A level passes only when debug is on and its ordinal is at or above the diagnostic level's
     * ordinal, so the enum's declaration order defines severity. For example, with the diagnostic
     * level declared third, only levels declared third or later pass. A null level never passes.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = first as v2_2
        val diagnosticLevel = options.diagnosticLevel
        if (level == null) {
            return false
        }
        return options.isDebug && level.ordinal >= diagnosticLevel.ordinal
    }

    /**
     * Each log overload forwards to the delegate in second only when that delegate is non-null and
     * the level passes isEnabled; otherwise the message is dropped without any signal.
     */
    override fun log(level: SentryLevel, t: Throwable?, message: String, vararg args: Any?) {
        val logger = second as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, t, message, *args)
        }
    }

    override fun log(level: SentryLevel, format: String, t: Throwable?) {
        val logger = second as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, format, t)
        }
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val logger = second as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, *args)
        }
    }

    /**
     * When the stream in second has recorded an exception, the bitmap, if any, is handed back to
     * the pool before that exception is rethrown, so the caller never receives it.
     */
    override fun a(
        bitmap: Bitmap?,
        pool: BitmapStore,
    ) {
        val exception = (second as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun c() {
        val stream = first as com.bumptech.glide.load.resource.bitmap.x_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    /**
     * Registers location delivery to the PendingIntent on the remote service, choosing the request
     * format by whether the client reports the required feature. With the feature, the
     * registration, the original request and a status callback go into one parcel sent with
     * transaction code 88. Without it, the request is rebuilt and wrapped, then sent with code 59
     * and a result callback.
     */
    override fun accept(remoteClient: Any?, completionSource: Any?) {
        val pendingIntent = first as PendingIntent
        val request = second as LocationRequest
        val client = remoteClient as LocationClient
        val taskCompletionSource = completionSource as TaskCompletionSource<Void?>

        if (client.hasFeature(LocationFeatures.REQUIRED_FEATURE)) {
            val proxy: BaseProxy = client.getRemoteService() as LocationServiceProxy
            val registration = zzdb(3, null, null, pendingIntent, null, null)
            val callback = TaskStatusCallback(null, taskCompletionSource)
            val parcel = proxy.obtainParcel()
            ParcelWriter.writeParcelable(parcel, registration)
            ParcelWriter.writeParcelable(parcel, request)
            ParcelWriter.writeBinder(parcel, callback)
            proxy.transact(parcel, 88)
            return
        }
        val proxy: BaseProxy = client.getRemoteService() as LocationServiceProxy
        val priority = request.a
        val interval = request.b
        var minUpdateInterval = request.c
        val maxUpdateDelay = request.d
        val durationMillis = request.e
        val maxUpdates = request.f
        val minUpdateDistance = request.g
        val waitForAccurateLocation = request.h
        val maxUpdateAge = request.i
        val granularity = request.j
        val throttleBehavior = request.k
        val moduleId = request.l
        val bypass = request.m
        val workSource = request.n
        val impersonation = request.o
        // The module id is passed only on API level 30 and above; on earlier levels it becomes
        // null.
        val moduleIdOrNull = if (Build.VERSION.SDK_INT < 30) null else moduleId
        // An unset fastest interval (-1) copies the interval. Otherwise it is capped at the
        // interval, except for priority 105, which keeps its own value. For example, with an
        // interval of 10000 and a fastest interval of 15000, another priority gives 10000, while
        // 105 keeps 15000.
        if (minUpdateInterval == -1L) {
            minUpdateInterval = interval
        } else if (priority != 105) {
            minUpdateInterval = Math.min(minUpdateInterval, interval)
        }
        // The maximum wait is never below the interval; for example, a delay of 0 with an interval
        // of 10000 becomes 10000. An unset maximum age (-1) also falls back to the interval.
        val maxWaitTime = Math.max(maxUpdateDelay, interval)
        val updateAge = if (maxUpdateAge == -1L) interval else maxUpdateAge
        // The WorkSource is copied so the rebuilt request does not share the caller's instance,
        // and the expiration slot is given Long.MAX_VALUE.
        val workSourceCopy = WorkSource(workSource)
        val requestCopy = LocationRequest(
            priority,
            interval,
            minUpdateInterval,
            maxWaitTime,
            Long.MAX_VALUE,
            durationMillis,
            maxUpdates,
            minUpdateDistance,
            waitForAccurateLocation,
            updateAge,
            granularity,
            throttleBehavior,
            moduleIdOrNull,
            bypass,
            workSourceCopy,
            impersonation,
        )
        val updates = zzdd(requestCopy, null, false, false, null, false, false, null, Long.MAX_VALUE)
        val callback = TaskResultCallback(null, taskCompletionSource)
        val listenerId = org.bouncycastle.jcajce.provider.digest.a_2.g(pendingIntent.hashCode(), "PendingIntent@")
        val registration = zzdf(1, updates, null, null, pendingIntent, callback, listenerId)
        val parcel = proxy.obtainParcel()
        ParcelWriter.writeParcelable(parcel, registration)
        proxy.transact(parcel, 59)
    }

    /**
     * Open elements are skipped along with their children. A closed element with a handler
     * registered for its name goes to that handler, which then owns its subtree. A closed element
     * without a handler is recursed into, with a null child list treated as empty and other lists
     * passed read-only.
     */
    fun applyHandlers(handlingDispatchers: List<*>) {
        val renderer = second as TagRendererRegistry
        for (dispatcher in handlingDispatchers as List<HtmlElement>) {
            if (!dispatcher.isClosed()) {
                continue
            }
            val handler = renderer.handlerFor(dispatcher.name as String)
            if (handler != null) {
                handler.handle(first as RenderVisitor, renderer, dispatcher)
                continue
            }
            val children = dispatcher.children
            applyHandlers(if (children == null) Collections.EMPTY_LIST else Collections.unmodifiableList(children))
        }
    }

    /**
     * Resolves the file once under double-checked locking and caches it in first, so later calls
     * return it without locking. The name embeds the app's persistence key, and the file lives in
     * the no-backup files directory. If it does not exist yet, a file of the same name in the
     * regular files directory is moved across.
     */
    fun getPersistedInstallationFile(): File {
        if (first as File? == null) {
            synchronized(this) {
                if (first as File? == null) {
                    val fileName = "PersistedInstallation." + (second as AppInstance).persistenceKey() + ".json"
                    val firebaseApp = second as AppInstance
                    firebaseApp.ensureActive()
                    val file = File(firebaseApp.context.noBackupFilesDir, fileName)
                    first = file
                    if (file.exists()) {
                        return first as File
                    }
                    val legacyApp = second as AppInstance
                    legacyApp.ensureActive()
                    val v1MigrationFile = File(legacyApp.context.filesDir, fileName)
                    // If that move fails, this call returns the file at its old location, but
                    // first already points at the new location, so later calls use the new path.
                    if (v1MigrationFile.exists() && !v1MigrationFile.renameTo(first as File)) {
                        V_2.h(
                            "PersistedInstallation",
                            "Unable to move the file from back up to non back up directory",
                            IOException("Unable to move the file from back up to non back up directory"),
                        )
                        return v1MigrationFile
                    }
                }
            }
        }
        return first as File
    }

    /**
     * Uses the same keys that readPersistedInstallation reads, with the status stored as its
     * ordinal. The content is written in full to a temporary file in the regular files directory
     * before the persisted file is replaced by rename. JSON or I/O failures, including a failed
     * rename, are swallowed and leave the previous file as it was.
     */
    fun writePersistedInstallation(persistedInstallation: InstallationRecord) {
        try {
            val builder = JSONObject()
            builder
                .put("Fid", persistedInstallation.fid)
                .put("Status", persistedInstallation.status.ordinal)
                .put("AuthToken", persistedInstallation.authToken)
                .put("RefreshToken", persistedInstallation.refreshToken)
                .put("TokenCreationEpochInSecs", persistedInstallation.tokenCreationEpochInSecs)
                .put("ExpiresInSecs", persistedInstallation.expiresInSecs)
                .put("FisError", persistedInstallation.fisError)

            val firebaseApp = second as AppInstance
            firebaseApp.ensureActive()

            val tempFile = File.createTempFile(
                "PersistedInstallation",
                "tmp",
                firebaseApp.context.filesDir,
            )

            val outputStream = OutputStreamWrapper.wrap(FileOutputStream(tempFile), tempFile)
            outputStream.write(builder.toString().toByteArray(charset("UTF-8")))
            outputStream.close()

            if (!tempFile.renameTo(getPersistedInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {
        } catch (ignored: IOException) {
        }
    }

    /**
     * Keeps one earlier copy before truncating. An existing base file is renamed to the backup
     * name if no backup exists yet. If a backup already exists, the base file is deleted instead,
     * since openFileInputStream will restore from that backup. A failed rename is only logged.
     */
    @Throws(IOException::class)
    fun startWrite(): SafeFileOutputStream {
        val backupFile = second as File
        val baseFile = first as File
        if (baseFile.exists()) {
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    MediaLog.warn("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }
        // If opening fails, the parent directories are created and the open is retried once.
        // mkdirs returns false when the directory already exists, so in that case the first
        // failure is reported without a retry. Either failure becomes an IOException that carries
        // the cause.
        try {
            return SafeFileOutputStream(baseFile)
        } catch (e: FileNotFoundException) {
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(org.bouncycastle.jcajce.provider.digest.a_2.h(baseFile, "Couldn't create "), e)
            }
            try {
                return SafeFileOutputStream(baseFile)
            } catch (e2: FileNotFoundException) {
                throw IOException(org.bouncycastle.jcajce.provider.digest.a_2.h(baseFile, "Couldn't create "), e2)
            }
        }
    }

    /**
     * Searches the track-type array in first linearly, and the matching index selects the sample
     * buffer at the same position in second, so both arrays must be the same length and in the
     * same order. For a duplicated type the first match wins; an unknown type is logged and gets a
     * new DiscardingSink.
     */
    fun track(type: Int): TrackSink {
        var index = 0
        while (true) {
            val trackTypes = first as IntArray
            if (index >= trackTypes.size) {
                break
            }
            if (type == trackTypes[index]) {
                return (second as Array<SampleBuffer>)[index]
            }
            index++
        }
        MediaLog.error("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingSink()
    }

    /**
     * Releases the lock before closing its channel; an IOException at either step is logged and
     * then ignored.
     */
    fun releaseFileLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            V_2.h(
                "CrossProcessLock",
                "encountered error while releasing, ignoring",
                e,
            )
        }
    }

    /**
     * Returns null when either lookup finds nothing; apply, cancel, isComplete and resume all
     * treat null as having nothing paused.
     */
    fun getLayoutNodeOwner(): SlotState? {
        val measurable = first as androidx.compose.ui.layout.g_2
        val node = measurable.j.g(second) as LayoutNode?
        if (node != null) {
            return measurable.f.g(node) as SlotState?
        }
        return null
    }

    /**
     * Sorts the queued nodes with NodeOrder.comparator, copies them into a scratch array, clears
     * the queue and dispatches from the last sorted node back to the first. The array is kept in
     * second between calls and is replaced only when too small, with max(16, size) slots. For
     * example, 20 queued nodes replace a 16-slot array with a 20-slot one.
     */
    fun flushPendingNodes() {
        val nodesToDispatchPositionOn = first as ArrayVector<LayoutNode>
        nodesToDispatchPositionOn.sortWith(NodeOrder.comparator)

        val nodesSize = nodesToDispatchPositionOn.size
        var nodes = second as Array<LayoutNode?>?

        if (nodes == null || nodes.size < nodesSize) {
            nodes = arrayOfNulls<LayoutNode>(Math.max(16, nodesSize))
        }
        // second is nulled while dispatching, so a flush started from inside a callback allocates
        // its own array instead of overwriting this one; the array is put back at the end.
        second = null
        for (i in 0..<nodesSize) {
            nodes[i] = nodesToDispatchPositionOn.content[i]
        }

        // The queue is cleared before any callback runs, so nodes queued during dispatch stay
        // queued for the next flush.
        nodesToDispatchPositionOn.clear()

        for (i in (nodesSize - 1).downTo(0)) {
            val layoutNode = nodes[i]!!
            // Nodes whose O flag was already cleared, which dispatchPositionedNodes does for every
            // node it reaches, are skipped; each slot is nulled afterwards so the kept array holds
            // no node references.
            if (layoutNode.O) {
                dispatchPositionedNodes(layoutNode)
            }
            nodes[i] = null
        }

        second = nodes
    }

    fun getInputMethodManager(): InputMethodManager {
        // The lazy in second resolves the service on first access and returns the same instance
        // afterwards.
        return (second as Lazy<*>).value as InputMethodManager
    }

    /**
     * Tries the cached parent in second, then the provider in first, then a search. Either weak
     * reference may already be cleared, and it is then skipped. A search result is not stored back
     * into second, so the next call searches again.
     */
    fun findScrollableParent(owner: ViewGroup): ViewGroup? {
        var view: View? = owner
        val cachedScrollableParent = (second as WeakReference<*>).get() as ViewGroup?
        if (cachedScrollableParent != null) {
            return cachedScrollableParent
        }
        val scrollableParentProvider = (first as WeakReference<*>).get() as ScrollContainerProvider?
        if (scrollableParentProvider != null) {
            val provided = scrollableParentProvider.scrollContainer()
            if (provided != null) {
                return provided
            }
        }
        // Follow the first-child chain down to the first scrolling container.
        var scrollable: ViewGroup? = null
        // The owner itself is checked first, and only the first child of each group is followed.
        // For example, an owner whose second child is a ScrollView yields null.
        while (view != null) {
            if (view is ScrollView || view is NestedScrollView) {
                scrollable = view as ViewGroup
                break
            }
            if (view is ViewGroup && view.childCount != 0) {
                view = view.getChildAt(0)
                continue
            }
            break
        }
        return scrollable
    }

    /**
     * Builds the File once and caches it in first; the directory itself is not created here.
     */
    fun getVolleyCacheDir(): File {
        if (first as File? == null) {
            first = File((second as Context).cacheDir, "volley")
        }
        return first as File
    }

    companion object {

        // Quotes each name as a JSON string and keeps its UTF-8 bytes for matching.
        @JvmStatic
        fun optionsOf(vararg names: String): ObjectHolder {
            try {
                val strings = arrayOfNulls<ByteString>(names.size)
                val buffer = DataBuffer()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = com.airbnb.lottie.parser.moshi.a_2.e
                    // 34 is the double-quote byte that opens, and later closes, each name.
                    buffer.writeByte(34)
                    val length = name.length
                    var start = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        var replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (start < index) {
                            buffer.writeUtf8Range(start, index, name)
                        }
                        buffer.writeUtf8(replacement)
                        start = index + 1
                    }
                    if (start < length) {
                        buffer.writeUtf8Range(start, length, name)
                    }
                    buffer.writeByte(34)
                    // readByte drops the opening quote, so each stored ByteString is the escaped
                    // name followed by the closing quote, and reading the remaining size drains
                    // the buffer for the next name.
                    buffer.readByte()
                    strings[i] = buffer.readByteString(buffer.size)
                }
                // The names array is cloned, so later changes to the caller's array do not change
                // the stored names.
                val namesCopy = names.clone()
                val marker = SelectOptions.marker
                return ObjectHolder(namesCopy, OptionsFactory.of(strings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun acquireFileLock(context: Context): ObjectHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null

            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()

                return ObjectHolder(channel, lock)
            } catch (e: Throwable) {
                // Only I/O failures, errors and overlapping locks are handled here.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                V_2.h(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e,
                )
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (e: IOException) {
                        // Ignore error
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (e: IOException) {
                        // Ignore error
                    }
                }
            }

            return null
        }

        // Notifies the position-aware nodes (kind bit 0x100) of an idle node, then its children.
        @JvmStatic
        fun dispatchPositionedNodes(node: LayoutNode) {
            // When P is zero or less, neither this node nor any of its descendants is visited.
            if (node.P > 0) {
                val layoutState = node.G.d
                // Callbacks fire only for an idle layout state with q(), r() and Q all false and
                // M() true. When these fail, the node is still marked as done below and its
                // children are still visited.
                if (layoutState == LayoutNode.LayoutState.Idle && !node.q() && !node.r() && !node.Q && node.M()) {
                    val chain = node.F
                    // If the head's aggregate set lacks the bit, the chain is not walked; during
                    // the walk, it stops at the first node whose aggregate set lacks it.
                    if (((chain.head as ChainNode).`getAggregateChildKindSet$ui`() and 0x100) != 0) {
                        var head = chain.head as ChainNode?
                        while (head != null) {
                            if ((head.`getKindSet$ui`() and 0x100) != 0) {
                                var current: ChainNode? = head
                                var stack: ArrayVector<ChainNode>? = null
                                // Each matching chain node is explored depth-first through its
                                // delegates. A PositionAwareNode receives onPositioned with its
                                // coordinator. A delegating node with exactly one matching
                                // delegate continues straight into it. Several matching delegates
                                // are pushed on a stack created on first need and popped one by
                                // one. A branch with no matching delegate ends, and the next entry
                                // is popped.
                                while (current != null) {
                                    if (current is PositionAwareNode) {
                                        current.onPositioned(NodeUtils.requireCoordinator(current, 256))
                                    } else if ((current.`getKindSet$ui`() and 0x100) != 0 &&
                                        current is DelegatingChainNode
                                    ) {
                                        var child = current.delegate
                                        var count = 0
                                        while (child != null) {
                                            if ((child.`getKindSet$ui`() and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    current = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = ArrayVector(arrayOfNulls<ChainNode>(16), 0)
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(child)
                                                }
                                            }
                                            child = child.`getChild$ui`()
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = NodeUtils.pop(stack)
                                }
                            }
                            if ((head.`getAggregateChildKindSet$ui`() and 0x100) == 0) {
                                break
                            }
                            head = head.`getChild$ui`()
                        }
                    }
                }
                // O is cleared before recursing, so flushPendingNodes will not dispatch this node
                // again; children are then visited in the order node.B() lists them.
                node.O = false
                val children = node.B()
                val content = children.content
                val size = children.size
                for (i in 0 until size) {
                    dispatchPositionedNodes(content[i] as LayoutNode)
                }
            }
        }
    }
}
