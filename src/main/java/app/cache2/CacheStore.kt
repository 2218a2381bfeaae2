/*
 * Wraps a single `source` object whose type depends on which constructor built the instance, and
 * each method that uses it casts `source` to the type it needs. Calling a method that does not
 * match the stored object throws ClassCastException. The constructor-chosen `kind` also picks
 * branches in onSuccess and skip. The methods cover byte reading from an InputStream or
 * ByteBuffer, cache file naming, lookup and writing, disk-store construction, a stage value
 * updated in a retry loop, and a stack of scope markers. They also show and hide the soft keyboard
 * and resolve logical edges into a RectF.
 */
package app.cache2

import common.DiskStoreWrapper
import common.FileOutputSettings

import subtitles.CueTimeline

import placement.Placement
import placement.PlacementHolder

import tasks.ViewTask

import runtime.ObservableValue
import runtime.RuntimeHandle
import runtime.ValueState

import service.ParcelWriter
import service.RemoteClient
import service.RemoteServiceProxy
import service.TaskResultCallback

import appcontext.ContextHolder

import helpers.OffsetMath
import helpers.StreamWrappers

import android.app.PendingIntent
import android.content.Context
import android.graphics.RectF
import android.os.StatFs
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures

import coil.compose.AsyncImagePainter

import com.airbnb.lottie.network.FileExtension
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bumptech.glide.load.resource.bitmap.h_2
import com.facebook.react.uimanager.style.LogicalEdge
import com.github.penfeizhou.animation.io.Reader
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

import emoji.EmojiLoader

import io.sentry.SentryLevel
import io.sentry.Y_2
import io.sentry.android.core.o_2
import io.sentry.v2_2
import io.sentry.y1_2
import io.sentry.z1_2

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections

import kotlinx.coroutines.flow.k_2

import layout.OffsetMeasure

import client.Checks

import supply.ValueSupplier
import sizing.SizeSource
import diskcache.ImageDiskStore
import diskcache.ImageDiskStoreFactory
import reading.ReaderSource
import keys.KeyMaker
import guards.Guards
import asserts.Asserts
import bridge.CallbackBridge
import encoding.PendingInputBuffer
import function.Invokable
import netcache.CacheDirProvider
import sinks.IntSink
import stages.FinalStage
import stages.IdleStage
import stages.LockedStage
import stages.RankedStage
import stages.Stage
import loadstate.FixedState
import loadstate.LoadCallback
import painter.FlowAdapter
import stateflow.StateFlows
import slots.Slot
import holder.ValueHolder
import binder.BaseProxy

/**
 * `kind` is read only by onSuccess and skip. Each secondary constructor passes its own kind code
 * and then fills `source`.
 */
class CacheStore(
	val kind: Int,
	flag : Boolean,
) : CueTimeline, OffsetMeasure, FutureCallback<Any?>, p_2, h_2, Reader,
	OnSuccessListener<Any?>, ValueSupplier, SizeSource, ImageDiskStoreFactory, ReaderSource, z1_2 {
	/**
	 * Set once by a constructor. Methods cast it without checking its type first.
	 */
	var source: Any? = null
	
	constructor(source: Invokable) : this(24, false) {
		this.source = source
	}
	
	constructor(source: Any?, kind: Int) : this(kind, false) {
		this.source = source
	}
	
	/**
	 * Rewinds to position 0, so available, peek, read and skip start from the buffer's beginning
	 * wherever the caller left it.
	 */
	constructor(source: ByteBuffer) : this(23, false) {
		this.source = source
		source.position(0)
	}
	
	/**
	 * build later reads the context back out of this holder.
	 */
	constructor(source: Context) : this(27, false) {
		this.source = ContextHolder(source, false)
	}
	
	constructor(source: io.sentry.hints.i_2) : this(2, false) {
		this.source = CallbackBridge(source, 2)
	}
	
	constructor(source: FileOutputSettings) : this(7, false) {
		this.source = source
	}
	
	/**
	 * Picks a default source per kind. 12 gives the Long stack used by peekScope, expectScope and
	 * checkStackEmpty. 16 gives a flow starting at IdleStage for getState and updateState. 17
	 * gives the edge array for toRectF. Any kind other than these four gets the IntSink used by
	 * applyKey.
	 */
	constructor(kind: Int) : this(kind, false) {
		source = when (kind) {
			12 -> ArrayDeque<Long>(16)
			16 -> StateFlows.create(IdleStage.INSTANCE)
			// One slot per LogicalEdge, all starting null, so toRectF falls through to the next
			// candidate edge until a value is set.
			17 -> arrayOfNulls<Float>(LogicalEdge.values().size)
			28 -> Slot(3)
			else -> IntSink(4)
		}
	}
	
	companion object {
		@JvmStatic
		fun cacheFileName(
			dataCacheKey: String,
			extension: FileExtension,
			isTemp: Boolean
		): String {
			// Temp names are used while writing, and final names are used when looking files up.
			val ext = if (isTemp) extension.tempExtension() else extension.extension
			var key = dataCacheKey.replace("\\W+".toRegex(), "")
			// The key budget shrinks with the extension length, so a 5-character extension allows
			// keys of up to 237 characters.
			val maxSourceLength = 250 - 8 - ext.length
			if (key.length > maxSourceLength) {
				// Over-long keys are replaced by their MD5 digest, written as 32 lowercase hex
				// characters (two per byte). If MD5 is unavailable, the key is cut to the budget
				// instead.
				key = try {
					val digest = MessageDigest.getInstance("MD5")
					digest.digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
				} catch (e: NoSuchAlgorithmException) {
					key.substring(0, maxSourceLength)
				}
			}
			return "lottie_cache_$key$ext"
		}
	}
	
	/**
	 * Returns the next byte as 0..255. End of stream throws EndOfFileException instead of
	 * returning -1.
	 */
	override fun F() : Short {
		val read = (source as InputStream).read()
		if (read == -1) {
			throw EndOfFileException()
		}
		return read.toShort()
	}
	
	override fun measureOffset(
		outerDiameterX: Int,
		outerDiameterY: Int,
		innerDiameterX: Int,
		innerDiameterY: Int,
		layoutDirection: Int,
		density: Int
	): Int {
		// The result comes only from the current observed Placement, layout direction and density.
		return OffsetMath.resolve((((source as PlacementHolder).placementState as ObservableValue).value as Placement), layoutDirection, density)
	}
	
	/**
	 * Builds one parcel holding the PendingIntent, a callback binder that completes `o2`, and the
	 * caller's package name, then sends it with transaction code 2. A null PendingIntent fails the
	 * check before any parcel is built.
	 */
	override fun accept(o: Any?, o2: Any?) {
		val pendingIntent = source as PendingIntent?
		o as RemoteClient
		o2 as TaskCompletionSource<*>
		Checks.checkNotNull(pendingIntent, "PendingIntent must be specified.")
		
		val proxy: BaseProxy = o.getService() as RemoteServiceProxy
		val callback = TaskResultCallback(0, o2)
		val packageName = o.context.getPackageName()
		val parcel = proxy.obtainParcel()
		ParcelWriter.writeParcelable(parcel, pendingIntent)
		ParcelWriter.writeBinder(parcel, callback)
		parcel.writeString(packageName)
		proxy.transact(parcel, 2)
	}
	
	/**
	 * Counts bytes still unread between the current position and the limit.
	 */
	override fun available() : Int {
		val b = source as ByteBuffer
		return b.limit() - b.position()
	}
	
	/**
	 * Returns 0 only for negative sizes and -1 for every other size, including zero.
	 */
	override fun compareLength(size : Long) : Int {
		return if (size < 0L) 0 else -1
	}
	
	/**
	 * Returns null when the context has no cache dir or the subdirectory can neither be found nor
	 * created.
	 */
	override fun build() : ImageDiskStore? {
		val firstKickFile = (source as ContextHolder).context.getCacheDir()
		
		val cacheDirectory = if (firstKickFile == null) null else File(firstKickFile, "image_manager_disk_cache")
		
		if (cacheDirectory != null && (cacheDirectory.isDirectory || cacheDirectory.mkdirs())) {
			val self = DiskStoreWrapper(0)
			self.keyMaker = KeyMaker(27)
			self.directory = cacheDirectory
			// 250 MiB, i.e. 262,144,000 bytes.
			self.maxSize = 250L * 1024 * 1024
			self.writeLocker = io.sentry.internal.debugmeta.c_2()
			return self
		} else {
			return null
		}
	}
	
	override fun c(scopes: Y_2, options: v2_2): y1_2? {
		io.sentry.util.b_2.s(scopes, "Scopes are required")
		io.sentry.util.b_2.s(options, "SentryOptions is required")
		
		val cacheDirOptionsPath = (source as o_2).b.getCacheDirPath()
		
		// Without a cache path, or when `z1_2.d` rejects it, an error is logged and null is
		// returned.
		if (cacheDirOptionsPath != null && z1_2.d(cacheDirOptionsPath, options.getLogger())) {
			val internalScopes = io.sentry.y_2(
				scopes,
				options.getSerializer(),
				options.getLogger(),
				options.getFlushTimeoutMillis(),
				options.getMaxQueueSize()
			)
			
			return y1_2(options.getLogger(), cacheDirOptionsPath, internalScopes, File(cacheDirOptionsPath))
		} else {
			options.getLogger().f(SentryLevel.ERROR, "No cache dir path is defined in options.")
			return null
		}
	}
	
	override fun close() {}
	
	override fun e() : Int {
		// Combines two bytes big-endian. The left call runs first, so bytes 0x12 then 0x34 give
		// 0x1234 = 4660.
		return (F().toInt() shl 8) or F().toInt()
	}
	
	override fun listAt(time : Long) : List<*>? {
		// Negative times get an empty list. Any other time returns the stored list, which may be
		// null.
		return if (time >= 0) (source as List<*>?) else Collections.EMPTY_LIST
	}
	
	override suspend fun awaitFirst() : Any? {
		return kotlinx.coroutines.flow.d_2.m(FlowAdapter((source as AsyncImagePainter).b, 0))
	}
	
	fun applyKey(key : Int, toggle : Boolean) {
		val sink = source as IntSink
		// With `toggle` false nothing is added.
		if (toggle) {
			sink.add(key)
		}
	}
	
	fun release() {
		source as RuntimeHandle
	}
	
	fun availableStorageBytes() : Long {
		// Free bytes on the file system holding the output file's path. Any other source,
		// including null, throws AssertionError.
		val output = source as FileOutputSettings?
		if (output !is FileOutputSettings) {
			throw AssertionError("Unknown OutputOptions: $output")
		}
		val availableBytes =
			StatFs(output.fileOptions.file.path).availableBytes
		
		return availableBytes
	}
	
	fun findCachedFile(cacheKey: String): File? {
		// Tries the JSON, ZIP and GZIP final names in that order and returns the first that
		// exists. Each try calls getCacheDirectory, which may create the directory. Temp names
		// from writeToCache are never checked here.
		var file = File(getCacheDirectory(), cacheFileName(cacheKey, FileExtension.JSON, false))
		if (file.exists()) {
			return file
		}
		file = File(getCacheDirectory(), cacheFileName(cacheKey, FileExtension.ZIP, false))
		if (file.exists()) {
			return file
		}
		file = File(getCacheDirectory(), cacheFileName(cacheKey, FileExtension.GZIP, false))
		if (file.exists()) {
			return file
		}
		
		return null
	}
	
	fun getState() : Stage {
		return (source as k_2).value as Stage
	}
	
	fun createStateHolder() : ValueState {
		val composer = EmojiLoader.getInstance()
		// When the loader reports state 1, a fixed true state is returned. Otherwise a holder
		// created with FALSE is handed to a LoadCallback registered with the loader.
		if (composer.getLoadState() == 1) {
			return FixedState(true)
		}
		
		val rememberedValue = androidx.compose.runtime.g_2.i(java.lang.Boolean.FALSE)
		composer.registerCallback(LoadCallback(rememberedValue, this))
		
		return rememberedValue
	}
	
	fun hideSoftKeyboard() {
		// A null source does nothing. Flag 0 passes no extra hide options.
		val view = source as View?
		if (view != null) {
			val imm = view.getContext().getSystemService("input_method") as InputMethodManager
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
		}
	}
	
	override fun onFailure(t: Throwable) {
		(source as androidx.camera.video.internal.encoder.f_2).b(0, "Unable to acquire InputBuffer.", t)
	}
	
	override fun onSuccess(v: Any?) {
		// Kind 11 treats the value as an input buffer to finish. Every other kind forwards the
		// value to the stored Invokable.
		when(kind) {
			11 -> {
				v as PendingInputBuffer
				
				val self = source as androidx.camera.video.internal.encoder.f_2
				val timeSource = io.sentry.util.g_2.l()
				// A buffer already submitted or canceled is rejected before any field is set.
				if (v.terminated.get()) {
					throw IllegalStateException("The buffer is submitted or canceled.")
				}
				// The time read from the source must not be negative.
				Guards.checkArgument(timeSource >= 0)
				v.presentationTime = timeSource
				
				if (v.terminated.get()) {
					throw IllegalStateException("The buffer is submitted or canceled.")
				}
				
				// End of stream is marked before submit, so the submitted buffer carries the flag.
				v.endOfStream = true
				v.submit()
				
				// The wrapper keeps cancellation of the derived future from canceling the buffer's
				// own termination future.
				Futures.addCallback(
					Futures.nonCancellationPropagating(v.terminationFuture),
					CallbackBridge(this, 8),
					self.h
				)
			}
			
			else -> {
				(source as Invokable).invoke(v)
			}
		}
	}
	
	override fun getOffset(displayId : Int) : Long {
		// Only id 0 is accepted, and its offset is always 0.
		Asserts.checkArgument(displayId == 0)
		return 0L
	}
	
	override fun peek() : Byte {
		// Reads the byte at the current position and advances the position by one.
		return (source as ByteBuffer).get()
	}
	
	override fun position() : Int {
		return (source as ByteBuffer).position()
	}
	
	/**
	 * Keeps reading until `len` bytes arrive or the stream ends, then returns the count. With 4
	 * bytes left and len 10 it returns 4. The next call reads nothing, hits -1 and throws. A len
	 * of 0 returns 0 without reading.
	 */
	override fun q(len : Int, b : ByteArray) : Int {
		var n = 0
		var count = 0
		while (n < len) {
			count = (source as InputStream).read(b, n, len - n)
			if (count == -1) {
				break
			}
			n += count
		}
		if (n == 0 && count == -1) {
			throw EndOfFileException()
		}
		return n
	}
	
	/**
	 * Re-checks the directory on every call, so findCachedFile and writeToCache recreate it if it
	 * was removed.
	 */
	fun getCacheDirectory(): File {
		val context = (source as CacheDirProvider).context
		val cacheDir = File(context.getCacheDir(), "lottie_network_cache")
		// Handle the case where the file exists but isn't a directory.
		// ignores whether the deletion was successful
		if (cacheDir.isFile) {
			cacheDir.delete()
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs()
		}
		return cacheDir
	}
	
	override fun read(b: ByteArray, off: Int, len: Int): Int {
		(source as ByteBuffer).get(b, off, len)
		return len
	}
	
	override fun reset() {
		(source as ByteBuffer).position(0)
	}
	
	/**
	 * Each side takes the first non-null of its logical edge, physical edge, axis and ALL, else 0.
	 * With only HORIZONTAL=8 and ALL=2 set, base 0 gives left 8, right 8, top 2, bottom 2.
	 */
	fun toRectF(context : Context, base : Int) : RectF {
		val edges : Array<Float?> = source as Array<Float?>
		val left : Float
		val top : Float
		val right : Float
		val bottom : Float
		
		when (base) {
			0 -> {
				left = edges[LogicalEdge.START.ordinal] ?: edges[LogicalEdge.LEFT.ordinal] ?: edges[LogicalEdge.HORIZONTAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
				top = edges[LogicalEdge.BLOCK_START.ordinal] ?: edges[LogicalEdge.TOP.ordinal] ?: edges[LogicalEdge.BLOCK.ordinal] ?: edges[LogicalEdge.VERTICAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
				right = edges[LogicalEdge.END.ordinal] ?: edges[LogicalEdge.RIGHT.ordinal] ?: edges[LogicalEdge.HORIZONTAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
				bottom = edges[LogicalEdge.BLOCK_END.ordinal] ?: edges[LogicalEdge.BOTTOM.ordinal] ?: edges[LogicalEdge.BLOCK.ordinal] ?: edges[LogicalEdge.VERTICAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
			}
			1 -> {
				// When the preference is true or missing, left falls back from END to RIGHT and
				// right from START to LEFT. When it is false, the fallbacks are LEFT and RIGHT
				// respectively. Top and bottom resolve as for base 0.
				if (context.getSharedPreferences(
						"com.facebook.react.modules.i18nmanager.I18nUtil",
						0
					).getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true)) {
					left = edges[LogicalEdge.END.ordinal] ?: edges[LogicalEdge.RIGHT.ordinal] ?: edges[LogicalEdge.HORIZONTAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
					top = edges[LogicalEdge.BLOCK_START.ordinal] ?: edges[LogicalEdge.TOP.ordinal] ?: edges[LogicalEdge.BLOCK.ordinal] ?: edges[LogicalEdge.VERTICAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
					right = edges[LogicalEdge.START.ordinal] ?: edges[LogicalEdge.LEFT.ordinal] ?: edges[LogicalEdge.HORIZONTAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
					bottom = edges[LogicalEdge.BLOCK_END.ordinal] ?: edges[LogicalEdge.BOTTOM.ordinal] ?: edges[LogicalEdge.BLOCK.ordinal] ?: edges[LogicalEdge.VERTICAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
				} else {
					left = edges[LogicalEdge.END.ordinal] ?: edges[LogicalEdge.LEFT.ordinal] ?: edges[LogicalEdge.HORIZONTAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
					top = edges[LogicalEdge.BLOCK_START.ordinal] ?: edges[LogicalEdge.TOP.ordinal] ?: edges[LogicalEdge.BLOCK.ordinal] ?: edges[LogicalEdge.VERTICAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
					right = edges[LogicalEdge.START.ordinal] ?: edges[LogicalEdge.RIGHT.ordinal] ?: edges[LogicalEdge.HORIZONTAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
					bottom = edges[LogicalEdge.BLOCK_END.ordinal] ?: edges[LogicalEdge.BOTTOM.ordinal] ?: edges[LogicalEdge.BLOCK.ordinal] ?: edges[LogicalEdge.VERTICAL.ordinal] ?: edges[LogicalEdge.ALL.ordinal] ?: 0f
				}
			}
			else -> {
				// Only 0 and 1 are accepted as `base`.
				throw java.lang.IllegalArgumentException("Expected resolved layout direction")
			}
		}
		
		return RectF(left, top, right, bottom)
	}
	
	override fun skip(n: Long): Long {
		when (kind) {
			22 -> {
				val inputStream = source as InputStream
				// A negative count skips nothing and returns 0.
				if (n < 0) {
					return 0
				}
				var remaining = n
				while (remaining > 0) {
					var skipped = inputStream.skip(remaining)
					// When skip makes no progress, a single read tells a stalled stream from its
					// end. For a stream with 3 bytes and n=5, the result is 3.
					if (skipped <= 0) {
						if (inputStream.read() == -1) {
							break
						} else {
							skipped = 1
						}
					}
					remaining -= skipped
				}
				return n - remaining
			}
			else -> {
				val b = source as ByteBuffer
				// Moves the position by `n` and reports all `n` skipped. ByteBuffer.position
				// throws IllegalArgumentException past the limit.
				b.position((b.position() + n).toInt())
				return n
			}
		}
	}
	
	fun showSoftKeyboard() {
		val view = source as View?
		if (view != null) {
			val self: View?
			if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
				self = view.rootView.findFocus()
			} else {
				view.requestFocus()
				self = view
			}
			// With nothing focused, the content root is used. The task is posted only when the
			// target has window focus.
			val target = self ?: view.rootView.findViewById<View>(android.R.id.content)
			if (target != null && target.hasWindowFocus()) {
				target.post(ViewTask(target, 1))
			}
		}
	}
	
	override fun toInputStream() : InputStream {
		// Wraps the whole backing array, ignoring position and limit.
		val b = (source as ByteBuffer).array()
		return ByteArrayInputStream(b)
	}
	
	/**
	 * Retries until `state.n(previous, next)` returns true. Final and idle stages are always
	 * replaced. A RankedStage is replaced only by a higher level, so from level 3 a level-5 stage
	 * wins and a level-2 stage leaves it unchanged. A LockedStage is never replaced. Any other
	 * stage throws.
	 */
	fun updateState(newState: Stage) {
		val state : k_2 = source as k_2
		
		do {
			val previousState = state.value
			var nextState = previousState as Stage?
			
			if (!(nextState is FinalStage || nextState == IdleStage.INSTANCE)) {
				if (nextState !is RankedStage) {
					if (nextState !is LockedStage) {
						throw NoWhenBranchMatchedException()
					}
					continue
				}
				if (newState.level <= nextState.level) {
					continue
				}
			}
			
			nextState = newState
		} while (!state.n(previousState, nextState))
	}
	
	override fun getVersion() : Int {
		return 1
	}
	
	@Throws(IOException::class)
	fun writeToCache(
		cacheKey: String,
		input: InputStream,
		extension: FileExtension
	): File {
		// Writes under the temp name, overwriting any existing file, in 1024-byte chunks. `use`
		// closes both streams even when a write fails. The returned file keeps its temp name, so
		// findCachedFile does not find it.
		val file = File(getCacheDirectory(), cacheFileName(cacheKey, extension, true))
		input.use { inputStream ->
			StreamWrappers.wrap(FileOutputStream(file), file).use { output ->
				val buffer = ByteArray(1024)
				var read: Int
				while (inputStream.read(buffer).also { read = it } != -1) {
					output.write(buffer, 0, read)
				}
				output.flush()
			}
		}
		return file
	}
	
	@Throws(IOException::class)
	fun checkStackEmpty() {
		// Throws when any scope is still open, reporting the stack size and the top scope.
		val stack = source as ArrayDeque<*>
		if (!stack.isEmpty()) {
			throw IOException(
				"data item not completed, stackSize: " + stack.size + " scope: " + this.peekScope()
			)
		}
	}
	
	@Throws(IOException::class)
	fun expectScope(expectedScope: Long) {
		// An empty stack reports scope 0, so an expected scope of 0 passes when nothing is open.
		val scope = peekScope()
		if (scope != expectedScope) {
			// only the two special scope markers are reported as mismatches
			if (scope != -1L && scope != -2L) {
				return
			}
			throw IOException("expected non-string scope or scope $expectedScope but found $scope")
		}
	}
	
	fun peekScope(): Long {
		val stack = source as ArrayDeque<Long>
		// Returns the head of the deque without removing it, or 0 when the deque is empty.
		if (stack.isEmpty()) {
			return 0
		}
		return stack.peek()
	}
	
	override fun supply() : Any? {
		return (source as ValueHolder).value
	}
}
