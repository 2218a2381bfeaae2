/*
 * Keeps two untyped slots, first and second, whose meaning is fixed by the integer kind that each
 * constructor sets, and builds many unrelated services on them. These include WebVTT subtitle
 * parsing, a sign-in parcel request, manifest filtering by stream keys, a run-once cancel, view
 * prop setting, edit-change tracking and edit application, data source creation, a linked queue,
 * work token maps, database opening under locks, preference queries and type-bound erasure. Each
 * member casts first and second to what its kind's constructor stored, so it expects an instance
 * built by the matching constructor. Some members share state across calls: enqueue and poll keep
 * the head and tail under the instance lock, the token-map members lock on first, and applyEdits
 * replaces first with each new value.
 */
package app.dispatch4

import actions.Action
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.net.Uri
import android.os.BaseBundle
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.internal.AtomicInt
import androidx.media3.common.ParserException
import androidx.room.c_2
import androidx.room.util.a_2
import androidx.work.impl.WorkDatabase
import appinstance.AppInstance
import app.cache2.CacheStore
import changes.Change
import checks.Require
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.W_2
import com.facebook.react.uimanager.Y_2
import com.facebook.react.uimanager.Z_2
import com.facebook.react.uimanager.k0_2
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.common.api.internal.m
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.ixrevan.sns.core.presentation.form.g_2
import daos.EntityInserter
import datasource.DataSource
import datasource.DataSourceFactory
import datasource.DataStream
import datasource.DefaultDataSource
import datasource.UpstreamFactory
import descriptors.ClassDescriptor
import descriptors.TypeParameterDescriptor
import discovery.DiscoveryTarget
import driverconfig.DatabaseHolder
import editing.EditingBuffer
import editing.GapBuffer
import encoders.Encoder
import encoders.EncoderConfig
import erasure.ErasureAttributes
import erasure.ProjectionComputer
import errors.ErrorType
import filelock.ProcessLock
import functions.FunctionRef
import gmsclient.BaseClient
import handles.Handle
import input.ChangeList
import input.EditCommandFormatter
import input.TextConcat
import installations.Installations
import io.sentry.D1_2
import io.sentry.SpanStatus
import io.sentry.android.core.V_2
import java.io.File
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ScheduledExecutorService
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.b_2
import listeners.Listener
import loading.Parser
import logging.LogUtil
import manifest.Manifest
import media.ColorParser
import app.dispatch4.ComponentHolder
import app.core.Log2
import app.core.ParsableByteArray
import memo.MemoizedFunction
import memo.StorageManager
import memory.MemoryPool
import queue.QueueNode
import realtime.ConfigFetcher
import realtime.ConfigMetadata
import realtime.ConfigStorage
import realtime.RealtimeHandler
import registrars.RegistrarEntry
import roomdb.DatabaseConfig
import roomdb.LockErrorHandler
import roomdb.RoomQuery
import signin.ParcelWriter
import signin.SignInCallback
import signin.SignInClient
import signin.SignInClientImpl
import signin.SignInService
import signin.SignInServiceProxy
import sqldriver.Connection
import sqldriver.ConnectionInterface
import streams.PooledByteStreams
import subtitle.DecoderInterfaceHolder
import subtitle.SubtitleParser
import tasks.TaskTracker
import text.AnnotatedString
import text.TextRange
import textfield.EditCommand
import textfield.TextFieldValue
import thunks.Thunk
import types.ErasureKey
import types.ErasureOptions
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.StarProjection
import types.TypeFunctions
import types.UnwrappedType
import app.bridge.util.ApiMetadataProvider
import app.bridge.util.ItemRangeUtils
import app.runtime.Strings
import util.TypeErasure
import vectors.MutableVector
import webvtt.DecoderUtil
import webvtt.WebvttCssParser
import webvtt.WebvttCssStyle
import webvtt.WebvttCueInfo
import webvtt.WebvttCueParser
import work.RunToken

// Each constructor sets up the state of one kind; the members cast first and second to what that kind stores.
class Dispatcher :
    p_2,
    DataSourceFactory,
    ChangeList,
    Handle,
    SubtitleParser,
    EncoderConfig,
    W_2,
    Parser,
    ConnectionInterface,
    Listener,
    OnCompleteListener<Any?> {

    /**
     * Selects which of the meanings below first and second carry; it is set once by a constructor
     * and never changes.
     */
    @JvmField
    val kind: Int

    /**
     * Primary slot; depending on kind it holds a parser buffer, lock object, queue head, context,
     * database, listener set, change list or other value.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot paired with first; depending on kind it holds a queue tail, token map,
     * editing buffer, counter, handler or other companion value.
     */
    @JvmField
    var second: Any? = null

    /**
     * Generic constructor that stores both slots exactly as given, with no checks on whether they
     * fit the kind.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Forwards every command call to s0, so both command entry points behave the same.
     */
    override fun I(view: View, commandName: String, args: ReadableArray) {
        s0(view, commandName, args)
    }

    /**
     * Parses a whole WebVTT document from data[offset, offset+length) in the parser buffer held in
     * first. Styles collected from STYLE blocks are passed to each later cue, and all cues are
     * emitted at once through ItemRangeUtils when input ends.
     */
    override fun parseVtt(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: DecoderInterfaceHolder,
        output: ComponentHolder,
    ) {
        val input = first as ParsableByteArray
        // The limit is set to offset+length before the position is moved to offset, so reads stop
        // at the end of the given range and not at the end of the array.
        input.reset(offset + length, data)
        input.setPosition(offset)
        val styles = ArrayList<WebvttCssStyle>()
        try {
            // A header parse failure is rethrown as IllegalArgumentException, so callers see one
            // exception type for malformed input.
            DecoderUtil.parseHeader(input)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skips the rest of the header block up to and including the first empty line; a null line
        // at end of input also stops the loop.
        while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
        }
        val cues = ArrayList<WebvttCueInfo>()
        while (true) {
            var blockStart = 0
            var blockType = -1
            // Classifies the next block by its first line: null means end of input (0), exactly
            // "STYLE" is a style block (2), a line starting with NOTE is a comment (1), and any
            // other line, including an empty one, is handled as a cue (3). Each branch sets
            // blockType, so this loop runs once.
            while (blockType == -1) {
                blockStart = input.position
                val line = input.readLine(StandardCharsets.UTF_8)
                if (line == null) {
                    blockType = 0
                    continue
                }
                if ("STYLE" == line) {
                    blockType = 2
                    continue
                }
                if (line.startsWith("NOTE")) {
                    blockType = 1
                    continue
                }
                blockType = 3
            }
            // Rewinds to the block's first line, so each handler below reads the block from its
            // start.
            input.setPosition(blockStart)
            if (blockType == 0) {
                ItemRangeUtils.emitItemRange(CueSubtitle(cues), outputOptions, output)
                return
            }
            if (blockType == 1) {
                // A NOTE block is dropped by reading lines up to the next empty line or end of
                // input.
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // Styles must come before any cue; a STYLE block found once one or more cues exist
                // fails the whole parse.
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the STYLE line itself, so the CSS text starts on the next line.
                input.readLine(StandardCharsets.UTF_8)
                val cssParser = second as WebvttCssParser
                val cssBuffer = cssParser.buffer
                val cssBuilder = cssParser.builder
                cssBuilder.setLength(0)
                val styleStart = input.position
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
                }
                val inputData = input.data
                // The CSS buffer is pointed at the same bytes, limited to the end of the style
                // block and positioned at its first CSS line, so the rule loop cannot read past
                // the block.
                cssBuffer.reset(input.position, inputData)
                cssBuffer.setPosition(styleStart)
                val rules = ArrayList<WebvttCssStyle>()
                while (true) {
                    WebvttCssParser.skipWhitespace(cssBuffer)
                    var selector: String?
                    if (cssBuffer.bytesLeft() >= 5 && "::cue" == cssBuffer.readString(5, StandardCharsets.UTF_8)) {
                        val selectorStart = cssBuffer.position
                        val token = WebvttCssParser.readToken(cssBuffer, cssBuilder)
                        if (token != null) {
                            // A bare ::cue followed by { gives an empty selector; the position is
                            // restored so the { is read again by the check below.
                            if ("{" == token) {
                                cssBuffer.setPosition(selectorStart)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var index = cssBuffer.position
                                    val limit = cssBuffer.limit
                                    var found = 0
                                    // Scans forward for the first ')'; the decrement after the
                                    // loop leaves index on that ')', so the text read is
                                    // everything between '(' and ')'. For "::cue(c.red) {" the
                                    // selector is "c.red".
                                    while (index < limit && found == 0) {
                                        found = if (cssBuffer.data[index].toInt().toChar() == ')') 1 else 0
                                        index++
                                    }
                                    index--
                                    selector = cssBuffer.readString(index - cssBuffer.position, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                // After the selector text the next token must be ")"; if not, the
                                // selector is discarded and parsing of this block stops.
                                if (")" != WebvttCssParser.readToken(cssBuffer, cssBuilder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    // A rule needs a selector and an opening {; otherwise the loop ends.
                    if (selector == null || "{" != WebvttCssParser.readToken(cssBuffer, cssBuilder)) {
                        break
                    }
                    // A new style starts with empty targets and -1 in the numeric fields;
                    // declarations below overwrite only the fields they name.
                    val style = WebvttCssStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.lineThrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    if (!selector.isEmpty()) {
                        // A bracket part is matched against the voice pattern, and its first group
                        // becomes the target voice. The bracket part is then cut off before tag,
                        // id and classes are split.
                        val bracket = selector.indexOf('[')
                        if (bracket != -1) {
                            val matcher = WebvttCssParser.VOICE_PATTERN.matcher(selector.substring(bracket))
                            if (matcher.matches()) {
                                style.targetVoice = matcher.group(1)!!
                            }
                            selector = selector.substring(0, bracket)
                        }
                        // Splits on dots: the first part is tag or tag#id, and the rest are
                        // classes. For "span#x.a.b" the tag is span, the id is x and the classes
                        // are {a, b}.
                        val parts = selector.split(".").toTypedArray()
                        val head = parts[0]
                        val hash = head.indexOf('#')
                        if (hash != -1) {
                            style.targetTag = head.substring(0, hash)
                            style.targetId = head.substring(hash + 1)
                        } else {
                            style.targetTag = head
                        }
                        if (parts.size > 1) {
                            val count = parts.size
                            Log2.checkArgument(count <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, count)
                            style.targetClasses = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var blockEnded = 0
                    var blockToken: String? = null
                    // Each pass peeks one token; a null token or } ends the rule. Otherwise the
                    // position is restored and one property: value declaration is read.
                    while (blockEnded == 0) {
                        val declarationStart = cssBuffer.position
                        blockToken = WebvttCssParser.readToken(cssBuffer, cssBuilder)
                        blockEnded = if (blockToken != null && "}" != blockToken) 0 else 1
                        if (blockEnded == 0) {
                            cssBuffer.setPosition(declarationStart)
                            WebvttCssParser.skipWhitespace(cssBuffer)
                            val property = WebvttCssParser.readIdentifier(cssBuffer, cssBuilder)
                            // A declaration is applied only when it has a non-empty property name
                            // followed by a colon.
                            if (!property.isEmpty() && ":" == WebvttCssParser.readToken(cssBuffer, cssBuilder)) {
                                WebvttCssParser.skipWhitespace(cssBuffer)
                                val valueBuilder = StringBuilder()
                                var valueDone = 0
                                // Collects value tokens until ; or }. That terminator is pushed
                                // back by restoring tokenStart, and the next pass builds the
                                // value. Running out of tokens gives a null value, and the
                                // declaration is skipped.
                                while (true) {
                                    val value: String?
                                    if (valueDone == 0) {
                                        val tokenStart = cssBuffer.position
                                        val token = WebvttCssParser.readToken(cssBuffer, cssBuilder)
                                        if (token != null) {
                                            if ("}" != token && ";" != token) {
                                                valueBuilder.append(token)
                                                continue
                                            }
                                            cssBuffer.setPosition(tokenStart)
                                            valueDone = 1
                                            continue
                                        }
                                        value = null
                                    } else {
                                        value = valueBuilder.toString()
                                    }
                                    if (value != null && !value.isEmpty()) {
                                        val valueEnd = cssBuffer.position
                                        // A ; after the value is consumed; a } is pushed back so
                                        // the outer loop sees it and closes the rule; any other
                                        // token abandons the declaration without applying it.
                                        val terminator = WebvttCssParser.readToken(cssBuffer, cssBuilder)
                                        if (";" != terminator) {
                                            if ("}" != terminator) {
                                                break
                                            }
                                            cssBuffer.setPosition(valueEnd)
                                        }
                                        if ("color" == property) {
                                            // Colors are parsed by ColorParser, and the has-flag
                                            // records that a color was set.
                                            style.fontColor = ColorParser.parseColor(value, true)
                                            style.hasFontColor = true
                                        } else if ("background-color" == property) {
                                            style.backgroundColor = ColorParser.parseColor(value, true)
                                            style.hasBackgroundColor = true
                                        } else if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                // Only over and under are mapped, to 1 and 2; other
                                                // ruby-position values leave the field at -1.
                                                style.rubyPosition = 1
                                            } else if ("under" == value) {
                                                style.rubyPosition = 2
                                            }
                                        } else if ("text-combine-upright" == property) {
                                            // True for "all" or any value starting with "digits";
                                            // every other value sets it to false.
                                            style.combineUpright = "all" == value || value.startsWith("digits")
                                        } else if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.underline = 1
                                            }
                                        } else if ("font-family" == property) {
                                            style.fontFamily = Strings.normalizeFontFamily(value)
                                        } else if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.bold = 1
                                            }
                                        } else if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.italic = 1
                                            }
                                        } else if ("font-size" == property) {
                                            // The unit group picks the unit: % gives 3, em gives 2
                                            // and px gives 1. The number group becomes the size,
                                            // so a value whose groups are 1.5 and em gives unit 2
                                            // and size 1.5. A non-matching value is only logged.
                                            val matcher = WebvttCssParser.FONT_SIZE_PATTERN.matcher(
                                                Strings.normalizeFontFamily(value),
                                            )
                                            if (!matcher.matches()) {
                                                Log2.w("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                            } else {
                                                when (matcher.group(2)!!) {
                                                    "%" -> style.fontSizeUnit = 3
                                                    "em" -> style.fontSizeUnit = 2
                                                    "px" -> style.fontSizeUnit = 1
                                                    else -> throw IllegalStateException()
                                                }
                                                style.fontSize = matcher.group(1)!!.toFloat()
                                            }
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                    // A rule is kept only when its block closed with }. A rule cut off because the
                    // buffer ran out is dropped.
                    if ("}" == blockToken) {
                        rules.add(style)
                    }
                }
                // Rules from this block join the styles used by every cue parsed after it.
                styles.addAll(rules)
                continue
            }
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                val firstLine = input.readLine(charset)
                var cue: WebvttCueInfo?
                if (firstLine == null) {
                    cue = null
                } else {
                    val pattern = WebvttCueParser.CUE_HEADER_PATTERN
                    val matcher = pattern.matcher(firstLine)
                    // A first line that matches the cue header pattern is parsed as a cue with no
                    // id.
                    if (matcher.matches()) {
                        cue = WebvttCueParser.parseCue(null, matcher, input, styles)
                    } else {
                        cue = null
                        // Otherwise the first line, trimmed, is taken as the cue id, and the
                        // second line must match the header. If neither line matches, no cue is
                        // added.
                        val secondLine = input.readLine(charset)
                        if (secondLine != null) {
                            val secondMatcher = pattern.matcher(secondLine)
                            if (secondMatcher.matches()) {
                                cue = WebvttCueParser.parseCue(firstLine.trim { it <= ' ' }, secondMatcher, input, styles)
                            }
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
    }

    /**
     * Builds a callback from the client in first and the task source, then writes the callback
     * binder, the request in second and the default metadata into one parcel in that order. It
     * sends the parcel with transaction code 3 through the client's service.
     */
    override fun accept(clientImpl: Any?, taskSource: Any?) {
        val client = first as SignInClient
        val source = taskSource as TaskCompletionSource<*>
        val baseClient: BaseClient = clientImpl as SignInClientImpl
        val callback = SignInCallback(client, source, 2)
        val service: SignInService = baseClient.getService() as SignInServiceProxy
        val request = second as GetSignInIntentRequest
        val metadata = ApiMetadataProvider.defaultMetadata()
        val parcel = service.obtainParcel()
        parcel.writeStrongBinder(callback)
        ParcelWriter.write(parcel, request)
        ParcelWriter.write(parcel, metadata)
        service.transact(parcel, 3)
    }

    @Throws(IOException::class)
    override fun loadResource(uri: Uri, stream: DataStream): Any {
        // Loads the manifest through the wrapped parser in first. When the key list in second is
        // non-null and non-empty, the manifest copied with those keys is returned; otherwise it is
        // returned unchanged.
        val manifest = (first as Parser).loadResource(uri, stream) as Manifest
        val streamKeys = second as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) manifest.copy(streamKeys) as Manifest else manifest
    }

    /**
     * Always throws; this kind accepts no key.
     */
    override fun c(key: m) {
        throw IllegalStateException()
    }

    override fun cancel() {
        // The action runs only if the counter still holds 0. The compare-and-set moves it to 1,
        // so later calls do not run the action again.
        if ((second as AtomicInt).compareAndSet(0, 1)) {
            (first as Action).invoke()
        }
    }

    /**
     * Reports whatever the wrapped connection interface in first reports.
     */
    override fun isAvailable(): Boolean {
        return (first as ConnectionInterface).isAvailable()
    }

    /**
     * Looks up the setter for propName in the map held by the Y_2 value in second. A prop with no
     * setter is ignored without error.
     */
    override fun e0(view: View, propName: String, value: Any?) {
        val setters = second as Y_2
        val manager = first as ViewManager<*, *>
        val setter = setters.a.get(propName) as k0_2?
        if (setter != null) {
            val name = setter.a
            val index = setter.d
            try {
                val args: Array<Any?>
                // A setter without an index is called with the view and the converted value; a
                // setter with an index gets the view, the index and the converted value.
                if (index == null) {
                    args = k0_2.e.get() as Array<Any?>
                    args[0] = view
                    args[1] = setter.a(value, view.context)
                } else {
                    args = k0_2.f.get() as Array<Any?>
                    args[0] = view
                    args[1] = index
                    args[2] = setter.a(value, view.context)
                }
                setter.c.invoke(manager, *args)
                // Clears the argument array after the call, so it holds no reference to the view
                // or value.
                Arrays.fill(args, null)
                return
            } catch (e: Throwable) {
                LogUtil.error(ViewManager::class.java, "Error while updating prop " + name, e)
                throw JSApplicationIllegalArgumentException(
                    g_2.r("Error while updating property '", name, "' of a view managed by: ")
                        .append(manager.name).toString(),
                    e,
                )
            }
        }
    }

    /**
     * Records an edit over [start, end) that changes the length by delta, and appends the result
     * to the vector in second. offset is the last recorded change's end minus its originalEnd,
     * which maps current positions back to original positions.
     */
    fun addChange(change: Change?, start: Int, end: Int, delta: Int) {
        val changes = second as MutableVector<Change>
        var size = changes.size
        val offset: Int
        if (size == 0) {
            offset = 0
        } else {
            if (size == 0) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            size--
            val last = changes.content[size] as Change
            offset = last.end - last.originalEnd
        }
        var current = change
        // A new change keeps start, ends at end+delta and maps back by offset. With a last change
        // of end 10 and originalEnd 7 (offset 3), an edit from 12 to 15 with delta 2 becomes
        // Change(12, 17, 9, 12).
        if (current == null) {
            val originalStart = start - offset
            current = Change(start, end + delta, originalStart, end - start + originalStart)
        } else {
            // A given change is widened instead. An earlier start moves both start and
            // originalStart, and a later end keeps the change's current shift between end and
            // originalEnd. For start 5, end 8, originalEnd 6 (shift 2) and an edit 4..10 with
            // delta 1, the result is start 4, originalStart 4, originalEnd 8, end 11.
            if (current.start > start) {
                current.start = start
                current.originalStart = start
            }
            val previousEnd = current.end
            if (end > previousEnd) {
                val shift = previousEnd - current.originalEnd
                current.end = end
                current.originalEnd = end - shift
            }
            current.end += delta
        }
        changes.add(current)
    }

    /**
     * Each call builds a new upstream source from the factory in second and wraps it with the
     * stored application context.
     */
    override fun createDataSource(): DataSource {
        return DefaultDataSource(first as Context, (second as UpstreamFactory).createDataSource())
    }

    /**
     * Applies each edit command in order to the editing buffer in second, then builds a new
     * TextFieldValue from the buffer's text, selection and composition. It stores that value in
     * first and returns it.
     */
    fun applyEdits(list: List<*>): TextFieldValue {
        var preserved: TextRange? = null
        var lastCommand: EditCommand? = null
        try {
            val size = list.size
            lastCommand = null
            for (index in 0 until size) {
                lastCommand = list[index] as EditCommand
                lastCommand.applyTo(second as EditingBuffer)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = ((second as EditingBuffer).gapBuffer as GapBuffer).length
            val composition = (second as EditingBuffer).composition.toString()
            val buffer = second as EditingBuffer
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + TextRange(buffer.selectionStart, buffer.selectionEnd).toString() + "):",
            )
            builder.append('\n')
            list.joinTo(builder, "\n", transform = EditCommandFormatter(lastCommand, this))
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        val buffer = second as EditingBuffer
        val text = (buffer.gapBuffer as GapBuffer).toString()
        val annotatedString = AnnotatedString(text)
        val current = second as EditingBuffer
        val newSelection = TextRange(current.selectionStart, current.selectionEnd)
        // Keeps the direction of the previous selection. If the old value in first was reversed,
        // the new range is swapped, so a buffer selection of 2..7 after a reversed selection gives
        // TextRange(7, 2).
        if (!(first as TextFieldValue).selection.reversed) {
            preserved = newSelection
        }
        val selection = preserved ?: TextRange(newSelection.end, newSelection.start)
        val composition = (second as EditingBuffer).composition
        val value = TextFieldValue(annotatedString, selection, composition)
        // The returned value becomes the previous value for the next call's direction check.
        first = value
        return value
    }

    @Synchronized
    fun flushPending() {
        // Starts the handler with 0 only when the listener set it shares has one or more entries;
        // an empty set does nothing.
        if (!(first as LinkedHashSet<*>).isEmpty()) {
            (second as RealtimeHandler).start(0L)
        }
    }

    /**
     * Builds output options from the holder in second. fileSizeLimit, durationLimitMillis and file
     * are required, while location may be null.
     */
    fun buildConfig(): video.FileOutputOptions {
        val holder = second as ValueHolder
        var missing: String
        // Names of missing properties are appended in order, so a holder lacking only the file
        // fails with "Missing required properties: file" with a leading space before file.
        if (holder.fileSizeLimit as Long? == null) {
            missing = " fileSizeLimit"
        } else {
            missing = ""
        }
        if (holder.durationLimitMillis as Long? == null) {
            missing = missing + " durationLimitMillis"
        }
        if (holder.file as File? == null) {
            missing = TextConcat.concat(missing, " file")
        }
        if (!missing.isEmpty()) {
            val message = "Missing required properties:" + missing
            throw IllegalStateException(message)
        }
        val fileSizeLimit = holder.fileSizeLimit as Long
        val durationLimitMillis = holder.durationLimitMillis as Long
        val location = holder.location as android.location.Location?
        val file = holder.file as File
        val settings = video.FileOutputSettings(fileSizeLimit, durationLimitMillis, location, file)
        return video.FileOutputOptions(settings)
    }

    /**
     * Always reports view type 1, whatever the instance's kind.
     */
    override fun getViewType(): Int {
        return 1
    }

    fun flush() {
        (first as MutableVector<Change>).clear()
    }

    fun containsId(id: WorkKey): Boolean {
        // All token-map members lock on the object in first, so reads and updates of the map in
        // second do not interleave.
        synchronized(first as Any) {
            return (second as LinkedHashMap<WorkKey, RunToken>).containsKey(id)
        }
    }

    /**
     * Reads the metadata bundle of the service named by the target in second. Each key whose value
     * equals the registrar class name and which starts with the components prefix becomes one
     * entry, in the bundle's key order.
     */
    fun discoverRegistrars(): ArrayList<RegistrarEntry> {
        val entries = ArrayList<RegistrarEntry>()
        val target = second as DiscoveryTarget
        val context = first as Context
        val serviceClass = target.serviceClass as Class<*>
        var bundle: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager == null) {
                V_2.q("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                // The flag asks for the service's metadata bundle, which is read on the next
                // lines.
                val serviceInfo = packageManager.getServiceInfo(ComponentName(context, serviceClass), 128)
                if (serviceInfo == null) {
                    V_2.q("ComponentDiscovery", "$serviceClass has no service info.")
                } else {
                    bundle = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            V_2.q("ComponentDiscovery", "Application info not found.")
        }
        val names: List<String>
        if (bundle == null) {
            V_2.q("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            names = Collections.emptyList()
        } else {
            val found = ArrayList<String>()
            names = found
            for (key in bundle.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar" == bundle.get(key) &&
                    key.startsWith("com.google.firebase.components:")
                ) {
                    // Strips the 31-character prefix "com.google.firebase.components:", leaving
                    // the registrar class name.
                    found.add(key.substring(31))
                }
            }
        }
        for (name in names) {
            entries.add(RegistrarEntry(name, 0))
        }
        return entries
    }

    @Synchronized
    fun enqueue(node: QueueNode) {
        val tail = second as QueueNode?
        if (tail != null) {
            tail.next = node
            // A non-empty queue links the node after the tail and makes it the new tail; the head
            // stays the same.
            second = node
        } else {
            // An empty tail with a head present breaks the queue's invariant, so it is rejected.
            if (first as QueueNode? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            second = node
            first = node
        }
        (this as java.lang.Object).notifyAll()
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = first as TaskTracker
        val source = second as TaskCompletionSource<*>
        synchronized(tracker.lock) {
            // Removes the completed source from the tracker's pending set under the tracker's own
            // lock.
            tracker.pending.remove(source)
        }
    }

    override fun open(fileName: String): Connection {
        var path = fileName
        val holder = second as DatabaseHolder
        // The name ":memory:" is kept as is; any other name is resolved to an absolute path under
        // the context's database directory.
        if (path != ":memory:") {
            path = (holder.configuration as DatabaseConfig).context.getDatabasePath(path).absolutePath
        }
        // File locking is used only when neither disableLock nor skipLock is set and the database
        // is not in memory.
        val processLock = ProcessLock(path, !holder.disableLock && !holder.skipLock && path != ":memory:")
        val onLocked = Action(holder, this, path, 9)
        val onLockError = LockErrorHandler(path, 0)
        val threadLock = processLock.threadLock
        // The thread lock is taken before the file lock and released after it, so threads of this
        // process do not contend on the file lock.
        threadLock.lock()
        try {
            val lockFile = processLock.lockFile
            try {
                // A lock file may be absent when file locking is off; a failure to lock is passed
                // to the error handler before an exception is thrown.
                lockFile?.lock()
            } catch (e: Throwable) {
                onLockError.invoke(e)
                throw NullPointerException()
            }
            try {
                // The connection is produced by the action built from the holder, this instance
                // and the resolved path, while both locks are held.
                return onLocked.invoke() as Connection
            } finally {
                // Releases the file lock before the thread lock.
                if (lockFile != null) {
                    val channel = lockFile.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            lockFile.channel = null
                        }
                    }
                }
            }
        } finally {
            threadLock.unlock()
        }
    }

    fun getDefaultBound(attributes: ErasureAttributes): UnwrappedType {
        // An erasable default type is used when present; otherwise the lazily built error type in
        // first is returned.
        val defaultType = attributes.defaultType
        if (defaultType != null) {
            val erased = TypeErasure.erase(defaultType)
            if (erased != null) {
                return erased
            }
        }
        return (first as Lazy<*>).value as ErrorType
    }

    fun projectType(typeParameter: TypeParameterDescriptor, typeAttr: ErasureAttributes): KotlinType {
        // Results are memoized per pair of type parameter and attributes, so repeated calls with
        // equal keys reuse the first result.
        val result = (second as MemoizedFunction).invoke(ErasureKey(typeParameter, typeAttr))
        return result as KotlinType
    }

    /**
     * Returns the stored long for key, or null when no row matches or the column is null.
     */
    fun getLongPreference(key: String): Long? {
        val database = first as c_2
        val span = D1_2.d()
        var value: Long? = null
        val childSpan = span?.v("db.sql.room", "androidx.work.impl.model.PreferenceDao")
        val query = RoomQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        // The key is bound to the query's single placeholder.
        query.bindString(1, key)
        database.b()
        val cursor = a_2.f(database, query, false)
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getLong(0)
            }
        } finally {
            cursor.close()
            childSpan?.e()
            query.release()
        }
        return value
    }

    /**
     * Inserts the entry through the inserter in second. u runs only when the insert succeeds,
     * while h always runs afterwards.
     */
    fun insertPreference(entry: PreferenceEntry) {
        val database = first as c_2
        val span = D1_2.d()
        val childSpan = span?.v("db.sql.room", "androidx.work.impl.model.PreferenceDao")
        database.b()
        // b and then c run on the database before the insert.
        database.c()
        try {
            (second as EntityInserter).insert(entry)
            database.u()
            childSpan?.a(SpanStatus.OK)
        } finally {
            database.h()
            childSpan?.e()
        }
    }

    // No commands are handled.
    override fun s0(view: View, commandName: String, args: ReadableArray) {
    }

    /**
     * Maps the class to its encoder, replacing any earlier encoder for that class, and returns
     * this so calls can be chained.
     */
    fun putRegistrar(type: Class<*>, encoder: Encoder): Dispatcher {
        (first as HashMap<Any?, Any?>)[type] = encoder
        return this
    }

    override fun toString(): String {
        when (kind) {
            // Lists each change in first as original range to current range, for example
            // "ChangeList(changes=[(0,3)->(0,5), (7,7)->(9,10)])"; an empty vector gives
            // "ChangeList(changes=[])".
            4 -> {
                val builder = StringBuilder("ChangeList(changes=[")
                val changes = first as MutableVector<Change>
                val content = changes.content
                val size = changes.size
                for (index in 0 until size) {
                    val change = content[index] as Change
                    builder.append(
                        "(" + change.originalStart + "," + change.originalEnd + ")->(" + change.start + "," + change.end + ")",
                    )
                    if (index < (first as MutableVector<Change>).size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append("])").toString()
            }
            // Joins both slots with a comma and space; a null slot prints as null.
            19 -> return (first as String?) + ", " + (second as String?)
            else -> return super.toString()
        }
    }

    @Synchronized
    fun poll(): QueueNode? {
        val head = first as QueueNode?
        if (head != null) {
            first = head.next
            if (first == null) {
                second = null
            }
        }
        return head
    }

    /**
     * Removes the token for id under the map lock and returns it, or null if none was stored.
     */
    fun remove(id: WorkKey): RunToken? {
        synchronized(first as Any) {
            return (second as LinkedHashMap<WorkKey, RunToken>).remove(id)
        }
    }

    fun removeByWorkSpecId(workSpecId: String): List<RunToken> {
        val tokens: List<RunToken>
        synchronized(first as Any) {
            val all = second as LinkedHashMap<WorkKey, RunToken>
            // Matches are copied to a separate map before removal, so the map is not changed while
            // it is being iterated. The tokens are returned in insertion order.
            val matching = LinkedHashMap<WorkKey, RunToken>()
            for (entry in all.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (key in matching.keys) {
                (second as LinkedHashMap<WorkKey, RunToken>).remove(key)
            }
            tokens = matching.values.toList()
        }
        return tokens
    }

    /**
     * Computes the erased upper bound for the first bound in the list; a later bound in the list
     * is never examined. A list whose first bound is neither a class nor a type parameter gives an
     * empty set.
     */
    fun collectBounds(substitutor: b_2, bounds: List<*>, attributes: ErasureAttributes): Set<KotlinType> =
        buildSet<KotlinType> {
            // Only the first bound is taken.
            val iterator = bounds.iterator()
            if (iterator.hasNext()) {
                val bound = iterator.next() as KotlinType
                val classifier = bound.getConstructor().getDeclaration()
                // For a class bound, each type argument is kept only when it exists, its parameter
                // is not in the visited set, and the substitutor's map has an entry for its type;
                // every other argument becomes a star projection.
                if (classifier is ClassDescriptor) {
                    val visited = attributes.visited
                    val unwrapped = bound.unwrap()
                    val replaced: UnwrappedType
                    // A flexible type has its lower and upper bounds rebuilt separately and then
                    // joined again. A type with no parameters or no declaration is left unchanged.
                    if (unwrapped is FlexibleType) {
                        var lower: SimpleType = unwrapped.lowerBound
                        if (!lower.getConstructor().getParameters().isEmpty() && lower.getConstructor().getDeclaration() != null) {
                            val parameters = lower.getConstructor().getParameters()
                            val arguments = parameters.map { parameter ->
                                val argument = bound.getArguments().getOrNull(parameter.getIndex())
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument != null && !isVisited && substitutor.g().get(argument.getType()) != null) {
                                    argument
                                } else {
                                    StarProjection(parameter)
                                }
                            }
                            lower = TypeFunctions.replaceArguments(lower, arguments, null, 2)
                        }
                        var upper: SimpleType = unwrapped.upperBound
                        if (!upper.getConstructor().getParameters().isEmpty() && upper.getConstructor().getDeclaration() != null) {
                            val parameters = upper.getConstructor().getParameters()
                            val arguments = parameters.map { parameter ->
                                val argument = bound.getArguments().getOrNull(parameter.getIndex())
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument != null && !isVisited && substitutor.g().get(argument.getType()) != null) {
                                    argument
                                } else {
                                    StarProjection(parameter)
                                }
                            }
                            upper = TypeFunctions.replaceArguments(upper, arguments, null, 2)
                        }
                        replaced = TypeFunctions.flexibleType(lower, upper)
                    } else {
                        // An unwrapped type that is neither flexible nor simple fails here.
                        if (unwrapped !is SimpleType) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (!unwrapped.getConstructor().getParameters().isEmpty() && unwrapped.getConstructor().getDeclaration() != null) {
                            val parameters = unwrapped.getConstructor().getParameters()
                            val arguments = parameters.map { parameter ->
                                val argument = bound.getArguments().getOrNull(parameter.getIndex())
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument != null && !isVisited && substitutor.g().get(argument.getType()) != null) {
                                    argument
                                } else {
                                    StarProjection(parameter)
                                }
                            }
                            replaced = TypeFunctions.replaceArguments(unwrapped, arguments, null, 2)
                        } else {
                            replaced = unwrapped
                        }
                    }
                    // The rebuilt type keeps the enhancement of the original and is substituted in
                    // out variance before being added.
                    add(substitutor.h(TypeFunctions.inheritEnhancement(replaced, unwrapped), Variance.OUT_VARIANCE))
                } else if (classifier is TypeParameterDescriptor) {
                    val visited = attributes.visited
                    // A type parameter already visited yields the default bound instead of
                    // recursing, which stops endless recursion through cyclic bounds.
                    if (visited != null && visited.contains(classifier)) {
                        add(getDefaultBound(attributes))
                    } else {
                        val upperBounds = classifier.getUpperBounds()
                        // An unvisited type parameter is resolved by recursing into its own upper
                        // bounds, again using only the first.
                        addAll(collectBounds(substitutor, upperBounds, attributes))
                    }
                }
            }
        }

    /**
     * Returns the token for id, creating and storing a new one on first use, so equal ids get the
     * same token.
     */
    fun getOrCreate(id: WorkKey): RunToken {
        synchronized(first as Any) {
            val tokens = second as LinkedHashMap<WorkKey, RunToken>
            var token = tokens[id]
            if (token == null) {
                token = RunToken(id)
                tokens[id] = token
            }
            return token
        }
    }

    override fun zza(): m {
        return first as m
    }

    override fun zzb() {
        (second as TaskCompletionSource<Any?>).trySetResult(null)
    }

    /**
     * Only stores the kind; both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 12: first lazily builds the error type used as the default bound, and second memoizes
     * projectType results in the new storage manager.
     */
    constructor(projectionComputer: ProjectionComputer) {
        kind = 12
        ErasureOptions()
        val storage = StorageManager("Type parameter upper bound erasure results")
        first = lazy(Thunk(this, 10))
        second = storage.createMemoizedFunction(FunctionRef(this, 9))
    }

    /**
     * Kind 6 pairs a memory pool with pooled byte streams.
     */
    constructor(pool: MemoryPool, pooledByteStreams: PooledByteStreams) {
        kind = 6
        first = pool
        second = pooledByteStreams
    }

    /**
     * Kind 0 keeps the database for queries and an inserter bound to it for insertPreference.
     */
    constructor(database: WorkDatabase) {
        kind = 0
        first = database
        second = EntityInserter(database, 2)
    }

    /**
     * Kind 4 starts two empty change vectors with room for 16 entries each. It copies the other
     * list's changes into first as new Change objects, so later edits to either list do not affect
     * the other.
     */
    constructor(other: Dispatcher?) {
        kind = 4
        first = MutableVector(arrayOfNulls<Change>(16), 0)
        second = MutableVector(arrayOfNulls<Change>(16), 0)
        if (other != null) {
            val changes = other.first as MutableVector<Change>?
            if (changes != null) {
                val content = changes.content
                val size = changes.size
                for (index in 0 until size) {
                    val change = content[index] as Change
                    (first as MutableVector<Change>).add(
                        Change(change.start, change.end, change.originalStart, change.originalEnd),
                    )
                }
            }
        }
    }

    /**
     * Kind 15: the counter starts at 0, which lets cancel run the action once.
     */
    constructor(action: Action) {
        kind = 15
        first = action
        second = AtomicInt(0)
    }

    /**
     * Kind 3 pairs a cache store with a file.
     */
    constructor(cacheStore: CacheStore, file: File) {
        kind = 3
        first = cacheStore
        second = file
    }

    constructor(
        app: AppInstance,
        installations: Installations,
        fetcher: ConfigFetcher,
        storage: ConfigStorage,
        context: Context,
        metadata: ConfigMetadata,
        executor: ScheduledExecutorService,
    ) {
        // Kind 18 passes the same listener set to the handler and keeps it in first, so
        // flushPending sees listeners added through either.
        kind = 18
        val listeners = LinkedHashSet<Any?>()
        first = listeners
        second = RealtimeHandler(app, installations, fetcher, storage, context, listeners, metadata, executor)
    }

    /**
     * Kind 27: first is the connection interface that isAvailable delegates to, and second is the
     * holder open reads its configuration and lock flags from.
     */
    constructor(holder: DatabaseHolder, actual: ConnectionInterface) {
        kind = 27
        second = holder
        first = actual
    }

    constructor(context: Context, upstreamFactory: UpstreamFactory) {
        kind = 11
        // Stores the application context rather than the one passed in, for the data sources
        // created later.
        first = context.applicationContext
        second = upstreamFactory
    }

    constructor(file: File?) {
        // Kind 5 gives both limits a starting value of 0 and rejects a null file, so a fresh
        // holder has every required property of buildConfig.
        kind = 5
        val holder = ValueHolder(3, 0.toByte())
        first = holder
        holder.fileSizeLimit = 0L
        holder.durationLimitMillis = 0L
        Require.notNull(file, "File can't be null.")
        second = holder
        holder.file = file
    }

    /**
     * Kind 28 keeps the state map and a memoizing function whose cached values may be null.
     */
    constructor(states: Map<*, *>) {
        kind = 28
        first = states
        second = StorageManager("Java nullability annotation states")
            .createMemoizedFunctionWithNullableValues(FunctionRef(this, 21))
    }

    /**
     * Kind 13 pairs crypto info with a pattern of 0 encrypted and 0 skipped blocks.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        kind = 13
        first = cryptoInfo
        second = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Kind 23 keeps the view manager and the Z_2 lookup result for its class that e0 reads setters
     * from.
     */
    constructor(manager: ViewManager<*, *>) {
        kind = 23
        first = manager
        second = Z_2.c(manager.javaClass)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 builds a lock object and a token map, kind 17 the byte buffer and CSS parser used
        // by parseVtt, and kind 22 the encoder map. Kind 22 leaves second null, and every other
        // kind puts the shared empty list in both slots.
        when (kind) {
            8 -> {
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
            }
            17 -> {
                first = ParsableByteArray()
                second = WebvttCssParser()
            }
            22 -> {
                first = HashMap<Any?, Any?>()
            }
            else -> {
                first = Collections.EMPTY_LIST
                second = first
            }
        }
    }

    constructor(list: List<*>, ints: IntArray) {
        kind = 9
        // Kind 9 stores an immutable copy of the list, so later changes to the caller's list are
        // not seen; the int array is stored without copying.
        first = ImmutableList.copyOf(list)
        second = ints
    }
}
