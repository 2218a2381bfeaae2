/*
 * Bundles several unrelated behaviours into one class, chosen by the integer kind fixed at
 * construction. Each constructor sets kind and fills the untyped slots primary, secondary and
 * tertiary plus the boolean flag, and each method casts those slots back to the types its
 * constructor stored. A method called on an instance built for another kind fails at its cast, so
 * callers must pair methods with the matching constructor. The main paths are native library
 * loading with fallback extraction, disk-cache editors that mark written slots, a serial task
 * queue driven by enqueue, runOn and scheduleNext, a lazily read string preference, and an
 * extractor output that wraps type 3 tracks.
 */
package app.loader

import archive.ZipEntryHandle

import android.content.Context
import android.opengl.Matrix
import android.os.Build
import android.os.Looper
import android.os.Trace
import android.util.Log
import android.util.SparseArray

import cache.CacheEditor

import callbacks.ListenerCallback

import checks.Preconditions

import com.bumptech.glide.Glide
import com.bumptech.glide.module.AppGlideModule
import com.facebook.react.bridge.ReactApplicationContext
import com.getkeepsafe.relinker.MissingLibraryException

import dispatch2.DispatchRunnable
import core.PreferenceStore

import elf.ElfParser

import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput

import filecache.CacheFileEntry
import filecache.HybridAppCacheModuleSpecCompanion

import handlers.HandlerFactory
import handlers.HandlerWrapper

import hybridcache.HybridAppCacheModuleCompanion
import hybridcache.HybridCacheEntry

import io.sentry.ScopeBindingMode

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import kotlin.math.sqrt

import layout.LayoutOwner
import layout.LayoutState

import app.telemetry.FlagSupplier

import lrucache.EditorOutputStream
import lrucache.LruDiskCache
import lrucache.LruEntry

import network.NetworkStateTracker

import paths.ZipPath

import playback.ListenerDispatcher
import playback.PlaybackListener

import queue.QueuedTask

import registry.RegistryFactory
import app.util.TraceSections

import runnables.PendingRunnable

import sensors.OrientationState

import subtitles.ParserFactory
import subtitles.TextTrackOutput

import supply.ValueSupplier

import support.LibraryInstaller

import tasks.CompletionSource

import util.BitmapConfigCache

/**
 * Shared implementation whose behaviour depends on [kind]: native library loading, cache editors,
 * a serial task queue, a stored preference and extractor output wrapping.
 */
class LibraryLoader : ExtractorOutput, CacheEditor, ValueSupplier {
    /**
     * Selects which constructor built this instance and so which casts the methods below may make;
     * it never changes after construction.
     */
    val kind: Int
    /**
     * First untyped slot, by kind: the set of loaded library names, the queue lock, the preference
     * key, the cache entry or the wrapped extractor output.
     */
    var primary: Any? = null
    /**
     * Second slot, by kind: the task queue, the cached preference value, the written-slot flags of
     * a cache editor or the parser factory.
     */
    var secondary: Any? = null
    /**
     * Third slot, by kind: the cache or store an editor reports to, the per-id track wrappers, the
     * playback handler or the library installer.
     */
    var tertiary: Any? = null
    /**
     * Per-kind state bit: a queue task is running, the preference was read, a kind 7 editor is
     * closed, a registry build is in progress, a non-type-3 track was requested, or dependencies
     * are loaded before System.load.
     */
    var flag: Boolean = false

    /**
     * Kind 4: primary must hold the context before buildNetworkStateTracker runs, because that
     * method reads it from primary.
     */
    constructor(context: ReactApplicationContext) {
        kind = 4
        primary = context
        secondary = null
        tertiary = buildNetworkStateTracker(null)
    }

    /**
     * Kind 8: the key passes through Preconditions.checkNotEmpty before it is stored as primary
     * for readPreference and writePreference.
     */
    constructor(store: PreferenceStore?, key: String?) {
        kind = 8
        tertiary = store
        Preconditions.checkNotEmpty(key)
        primary = key
    }

    /**
     * Any kind without its own constructor and not listed below, 0 included, falls to the else
     * branch and becomes a library loader.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                // Kind 3 starts with a lock object, two empty lists and flag already true.
                primary = Any()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
                flag = true
            }
            // Kind 9: primary is the lock guarding both the deque and flag; the deque holds tasks
            // submitted while another task is running.
            9 -> {
                primary = Any()
                secondary = ArrayDeque<QueuedTask>()
                tertiary = AtomicReference<Any?>()
            }
            10 -> {
                primary = null
                // Kind 10 stores automatic scope binding and the string manual, with flag cleared.
                secondary = ScopeBindingMode.AUTO
                flag = false
                tertiary = "manual"
            }
            11 -> {
                // Kind 11 holds two 16-float arrays, the 4x4 shape that buildRotationMatrix works
                // on, plus an orientation state.
                primary = FloatArray(16)
                secondary = FloatArray(16)
                tertiary = OrientationState()
            }
            else -> {
                val delegate = FlagSupplier(1)
                val installer = LibraryInstaller(1)
                // loadLibrary records each successful load in this name set so that repeat
                // requests return early.
                primary = HashSet<String>()
                secondary = delegate
                tertiary = installer
            }
        }
    }

    /**
     * Kind 1: type 3 tracks get their own wrappers, kept per track id in the sparse array so that
     * track returns the same wrapper on repeat calls.
     */
    constructor(output: ExtractorOutput?, parserFactory: ParserFactory?) {
        kind = 1
        primary = output
        secondary = parserFactory
        tertiary = SparseArray<TextTrackOutput>()
    }

    /**
     * Kind 2: tertiary is a handler on the playback looper and is used by postIfPending; listener
     * events go through a dispatcher on the separate listener looper.
     */
    constructor(
        context: Context,
        looper: Looper,
        listenerLooper: Looper,
        listener: PlaybackListener?,
        handlerFactory: HandlerFactory,
    ) {
        kind = 2
        primary = context.applicationContext
        tertiary = handlerFactory.createHandler(looper, null)
        secondary = ListenerDispatcher(this, handlerFactory.createHandler(listenerLooper, null), listener)
    }

    /**
     * Kind 6: stores the inputs that get passes to RegistryFactory.
     */
    constructor(glide: Glide?, modules: List<*>?, annotationModule: AppGlideModule?) {
        kind = 6
        primary = glide
        secondary = modules
        tertiary = annotationModule
    }

    /**
     * Kind 12 stores the completion source and a callback bound to this instance.
     */
    constructor(apiManager: com.google.android.gms.common.api.internal.m?, completion: CompletionSource?) {
        kind = 12
        tertiary = ListenerCallback(this, 3)
        secondary = apiManager
        primary = completion
    }

    /**
     * Kind 14 holds the layout owner, measure policy and state, with flag starting true.
     */
    constructor(owner: LayoutOwner?, measurePolicy: androidx.compose.ui.layout.m?, state: LayoutState?) {
        kind = 14
        primary = owner
        secondary = measurePolicy
        tertiary = state
        flag = true
    }

    /**
     * Kind 7: the two-element array records which slots file has handed out, and flag marks the
     * editor as closed.
     */
    constructor(cache: coil.disk.a_2?, entry: CacheFileEntry?) {
        kind = 7
        tertiary = cache
        primary = entry
        secondary = BooleanArray(2)
    }

    /**
     * Kind 13: an entry that is not yet readable gets one written flag per cache value; a readable
     * entry gets no array, and newOutputStream then skips the marking.
     */
    constructor(cache: LruDiskCache, entry: LruEntry) {
        kind = 13
        tertiary = cache
        primary = entry
        secondary = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Kind 5 mirrors kind 13 for the hybrid cache; getEntryFile only ever marks slot 0.
     */
    constructor(cache: HybridAppCacheModuleCompanion, entry: HybridCacheEntry) {
        kind = 5
        tertiary = cache
        primary = entry
        secondary = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Ends the edit unsuccessfully by passing this editor with false to the owning cache's
     * completeEdit; kind 5 goes to the hybrid cache, and every other kind is cast as an
     * LruDiskCache owner.
     */
    @Throws(IOException::class)
    fun abort() {
        when (kind) {
            5 -> HybridAppCacheModuleCompanion.completeEdit(tertiary as HybridAppCacheModuleCompanion, this, false)
            else -> LruDiskCache.completeEdit(tertiary as LruDiskCache, this, false)
        }
    }

    /**
     * Kind 7 only: closes the editor under the cache lock, and passes the result on only while the
     * entry still names this editor as current. A second call throws because flag is already true.
     */
    fun complete(success: Boolean) {
        val cache = tertiary as coil.disk.a_2
        synchronized(cache) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            if ((primary as CacheFileEntry).currentEditor == this) {
                coil.disk.a_2.c(cache, this, success)
            }
            // The editor is closed even when another editor has taken over the entry and the
            // result was dropped.
            flag = true
        }
    }

    /**
     * Kind 4: fills an estimate map for eight integer keys, then the loop writes estimate into
     * every key, so all entries end equal. By default each is 1000000; with initialEstimate 500
     * each becomes 500.
     */
    fun buildNetworkStateTracker(initialEstimate: Long?): NetworkStateTracker {
        val context = primary as Context?
        val unset = -9223372036854775807L
        // A null context passes a null application context to the tracker instead of failing here.
        val appContext = context?.applicationContext
        val estimates = HashMap<Int, Long>(8)
        var estimate = 1000000L
        estimates[0] = 1000000L
        estimates[2] = unset
        estimates[3] = unset
        estimates[4] = unset
        estimates[5] = unset
        estimates[10] = unset
        estimates[9] = unset
        estimates[7] = unset
        if (initialEstimate != null) {
            estimate = initialEstimate
        }
        for (key in estimates.keys) {
            estimates[key] = estimate
        }
        return NetworkStateTracker(appContext, estimates)
    }

    /**
     * Kind 7: marks slot index as written under the cache lock and returns its dirty path; index
     * must be 0 or 1, or the array write throws, and a closed editor throws first.
     */
    fun file(index: Int): ZipPath {
        val cache = tertiary as coil.disk.a_2
        synchronized(cache) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            (secondary as BooleanArray)[index] = true
            val file = (primary as CacheFileEntry).dirtyFiles[index] as ZipPath
            val fileSystem = cache.p
            // Make sure the file exists before handing it out.
            if (!fileSystem.exists(file)) {
                BitmapConfigCache.closeQuietly(fileSystem.sink(file))
            }
            return file
        }
    }

    /**
     * Kind 5: single-file counterpart of newOutputStream. Only the entry's current editor may call
     * it, and mkdirs ensures the parent directory exists before the caller creates the file.
     */
    fun getEntryFile(): File {
        val cache = tertiary as HybridAppCacheModuleCompanion
        synchronized(cache) {
            val entry = primary as HybridCacheEntry
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (secondary as BooleanArray)[0] = true
            }
            val file = entry.files[0]
            cache.directory.mkdirs()
            return file
        }
    }

    /**
     * Kind 6: flag is set while the registry is built, so a nested call from inside a module
     * throws instead of recursing. The finally block clears flag and closes the trace section even
     * when creation throws.
     */
    override fun get(): Any? {
        if (flag) {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        Trace.beginSection(TraceSections.sectionName("Glide registry"))
        flag = true
        try {
            return RegistryFactory.createRegistry(primary as Glide, secondary as List<*>, tertiary as AppGlideModule)
        } finally {
            flag = false
            Trace.endSection()
        }
    }

    /**
     * Load up the given library.
     *
     * @param context Current Context.
     * @param library Library to load. No leading identifiers (e.g. "lib", ".so", etc) needed.
     * @throws UnsatisfiedLinkError
     * @throws MissingLibraryException
     */
    fun loadLibrary(context: Context?, library: String?) {
        require(context != null) { "Given context is null" }
        require(!(library == null || library.isEmpty())) { "Given library is either null or empty" }
        logFormat("Beginning load of %s...", library)

        // Recursive dependency loads share this set, so a dependency that is already loaded
        // returns at once.
        val loadedLibraries = primary as HashSet<String>

        // Preload "guards" - various scenarios in which we should just skip the load.

        // Don't load up a library that has already been loaded.
        if (loadedLibraries.contains(library)) {
            logFormat("%s already loaded previously!", library)
            return
        }

        // The system loader is tried first; success ends the call, and an UnsatisfiedLinkError
        // falls through to the copy in the private lib directory.
        try {
            System.loadLibrary(library)
            loadedLibraries.add(library)
            logFormat("%s (%s) was loaded normally!", library, null)
            return
        } catch (e: UnsatisfiedLinkError) {
            logFormat(
                "Loading the library normally failed: %s",
                Log.getStackTraceString(e)
            )
            logFormat(
                "%s (%s) was not loaded normally, re-linking...", library,
                null
            )
        }

        val libraryFile: File = getLibraryFile(context, library)
        // Extraction runs only when no copy exists yet; an existing file is loaded as it stands.
        if (!libraryFile.exists()) {

            // Delete the other files in the library directory that match this library.
            val dir = context.getDir("lib", Context.MODE_PRIVATE)
            val currentFile = getLibraryFile(context, library)
            val libName = FlagSupplier.toLibraryFileName(library)
            // The filter uses the same platform file name as the copy; listFiles returns null on
            // an I/O error, which skips the cleanup.
            val matchingFiles = dir.listFiles(LibraryFileFilter(libName, 0))
            if (matchingFiles != null) {
                for (matchingFile in matchingFiles) {
                    if (matchingFile.absolutePath != currentFile.absolutePath) {
                        matchingFile.delete()
                    }
                }
            }

            // ABIs are tried in preference order; the legacy CPU_ABI fields are used only when the
            // supported list is empty, and CPU_ABI2 is added only when it is set.
            var abis: Array<String> = Build.SUPPORTED_ABIS
            if (abis.size <= 0) {
                val secondaryAbi: String? = Build.CPU_ABI2
                abis = if (secondaryAbi != null && secondaryAbi.length != 0) {
                    arrayOf(Build.CPU_ABI, secondaryAbi)
                } else {
                    arrayOf(Build.CPU_ABI)
                }
            }

            // The library we're looking for can't be found, attempt to locate it.
            val fileName = FlagSupplier.toLibraryFileName(library)
            var handle: ZipEntryHandle? = null
            try {
                // A null handle means no ABI matched, which leads to the MissingLibraryException
                // below.
                handle = LibraryInstaller.resolveLibrary(context, abis, fileName)
                if (handle != null) {
                    val zipFile = handle.zipFile as ZipFile
                    // Up to five extraction attempts. A failed file creation, an I/O error or a
                    // short copy each skip to the next attempt, and the loop ends early once a
                    // complete copy has its permissions set.
                    for (attempt in 0 until 5) {
                        logFormat("Found %s! Extracting...", fileName)
                        try {
                            if (!libraryFile.exists() && !libraryFile.createNewFile()) {
                                continue
                            }
                        } catch (e: IOException) {
                            continue
                        }

                        var inputStream: InputStream? = null
                        var outputStream: FileOutputStream? = null
                        try {
                            inputStream = zipFile.getInputStream(handle.zipEntry as ZipEntry)
                            outputStream = FileStreamTracing.traceFileOutputStreamWithFile(
                                FileOutputStream(libraryFile),
                                libraryFile
                            )
                            // Pump the bytes over.
                            val buffer = ByteArray(4096)
                            // Running total of copied bytes, compared with the file length after
                            // the sync.
                            var count = 0L
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                outputStream.write(buffer, 0, read)
                                count += read.toLong()
                            }
                            // Flushing and syncing the descriptor push the bytes to storage before
                            // the length check reads the file size.
                            outputStream.flush()
                            outputStream.fd.sync()
                            // Check that we have all the bytes.
                            if (count != libraryFile.length()) {
                                continue
                            }
                        } catch (e: IOException) {
                            continue
                        } finally {
                            // Both streams are closed on every path, including the continue
                            // branches.
                            LibraryInstaller.closeSilently(inputStream)
                            LibraryInstaller.closeSilently(outputStream)
                        }

                        // Set the appropriate permissions.
                        libraryFile.setReadable(true, false)
                        // Readable and executable by all users, but writable by the owner only.
                        libraryFile.setExecutable(true, false)
                        libraryFile.setWritable(true)
                        break
                    }

                    // Close up the archive.
                    try {
                        zipFile.close()
                    } catch (ignored: IOException) {
                    }
                } else {
                    // Construct a helpful warning.
                    val foundAbis: Array<String> = try {
                        // Lists the ABIs where the file does exist for the error message; if that
                        // lookup fails, its exception text replaces the list.
                        LibraryInstaller.relevantAbis(context, fileName)
                    } catch (e: Exception) {
                        arrayOf(e.toString())
                    }
                    throw MissingLibraryException(
                        "Could not find '" + fileName + "'. Looked for: " + abis.contentToString() +
                            ", but only found: " + foundAbis.contentToString() + "."
                    )
                }
            } catch (e: Throwable) {
                // Any failure, including the missing-library exception above, closes the archive
                // before it is rethrown.
                if (handle != null) {
                    try {
                        (handle.zipFile as ZipFile).close()
                    } catch (ignored: IOException) {
                    }
                }
                throw e
            }
        }

        // Libraries can depend on others, and we must load these first before we can load the final.
        if (flag) {
            try {
                val parser = ElfParser(libraryFile)
                // On a read failure the parser is closed before the error propagates.
                val required: List<String> = try {
                    parser.readDependencies()
                } catch (e: Throwable) {
                    parser.close()
                    throw e
                }
                parser.close()
                for (r in required) {
                    // The strings we get here are formatted like "libfoo.so"; strip the "lib" and ".so" bits.
                    loadLibrary(context, r.substring(3, r.length - 3))
                }
            } catch (e: IOException) {
            }
        }
        // Loads the extracted or pre-existing copy by absolute path and records the name for later
        // calls.
        System.load(libraryFile.absolutePath)
        loadedLibraries.add(library)
        logFormat("%s (%s) was re-linked!", library, null)
    }

    /** Get the handle to the desired native library on disk. */
    fun getLibraryFile(context: Context, library: String?): File {
        // Uses the same naming as the extraction step, so the checked, written and loaded paths
        // match.
        val libName: String = FlagSupplier.toLibraryFileName(library)
        return File(context.getDir("lib", Context.MODE_PRIVATE), libName)
    }

    /**
     * Kind 13: only the entry's current editor may open a stream. A not-yet-readable entry marks
     * the index as written, and the stream is wrapped in EditorOutputStream tied to this editor.
     */
    fun newOutputStream(index: Int): OutputStream {
        val cache = tertiary as LruDiskCache
        synchronized(cache) {
            val entry = primary as LruEntry
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (secondary as BooleanArray)[index] = true
            }
            val file = entry.getDirtyFile(index)
            val stream: FileOutputStream = try {
                FileStreamTracing.traceFileOutputStreamWithFile(FileOutputStream(file), file)
            } catch (e: FileNotFoundException) {
                // The cache directory may have been deleted; recreate it and try again.
                cache.directory.mkdirs()
                try {
                    FileStreamTracing.traceFileOutputStreamWithFile(FileOutputStream(file), file)
                } catch (e2: FileNotFoundException) {
                    // When the recreated directory still cannot take the file, the shared
                    // LruDiskCache.nullOutputStream is returned instead of throwing.
                    return LruDiskCache.nullOutputStream
                }
            }
            return EditorOutputStream(this, stream)
        }
    }

    /**
     * Kind 2: posts one pending runnable each time flag is armed, then clears flag, so repeated
     * calls do nothing until flag is set again.
     */
    fun postIfPending() {
        val handler = tertiary as HandlerWrapper
        if (!flag) {
            return
        }
        handler.post(PendingRunnable(this, 4))
        flag = false
    }

    /** Runs tasks one after another; a task submitted while another runs is queued. */
    fun enqueue(runnable: Runnable?, executor: Executor) {
        // The check and set of flag happen under the lock so that two callers cannot both start a
        // task; the task itself starts outside the lock.
        synchronized(primary!!) {
            if (flag) {
                (secondary as ArrayDeque<QueuedTask>).add(QueuedTask(runnable, executor))
                return
            }
            flag = true
        }
        runOn(runnable, executor)
    }

    /**
     * Kind 8: reads the stored string once and caches it in secondary; later calls return the
     * cached value, null included, without reading the store again.
     */
    fun readPreference(): String? {
        if (!flag) {
            flag = true
            val store = tertiary as PreferenceStore
            val key = primary as String?
            secondary = store.getPreferences().getString(key, null)
        }
        return secondary as String?
    }

    /**
     * Saves through apply and updates the cached value; flag is left unchanged, so a preference
     * that was never read is still loaded from the store on its first read.
     */
    fun writePreference(value: String?) {
        val editor = (tertiary as PreferenceStore).getPreferences().edit()
        editor.putString(primary as String?, value)
        editor.apply()
        secondary = value
    }

    /**
     * Kind 1: forwards the seek map unchanged to the wrapped output.
     */
    override fun seekMap(seekMap: SeekMap?) {
        (primary as ExtractorOutput).seekMap(seekMap)
    }

    /**
     * Kind 9: takes the next queued task under the lock. An empty queue clears flag so that the
     * next enqueue starts at once, and the dequeued task runs outside the lock.
     */
    fun scheduleNext() {
        val task: QueuedTask = synchronized(primary!!) {
            val queue = secondary as ArrayDeque<QueuedTask>
            if (queue.isEmpty()) {
                flag = false
                return
            }
            queue.remove()
        }
        val executor = task.executor
        runOn(task.runnable, executor)
    }

    /**
     * Wraps the task in a dispatch runnable bound to this queue; if the executor rejects it, the
     * queue moves on to the next task instead of staying stuck with flag set.
     */
    fun runOn(runnable: Runnable?, executor: Executor) {
        val task = DispatchRunnable(7, this, runnable, false)
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            scheduleNext()
        }
    }

    /**
     * Forwards the end of tracks. Wrappers are told the tracks ended only when flag shows that
     * some non-type-3 track was requested.
     */
    override fun endTracks() {
        val outputs = tertiary as SparseArray<*>
        (primary as ExtractorOutput).endTracks()
        if (flag) {
            for (i in 0 until outputs.size()) {
                (outputs.valueAt(i) as TextTrackOutput).tracksEnded = true
            }
        }
    }

    /**
     * Kind 1: only type 3 tracks are wrapped, one TextTrackOutput per id, created on first request
     * and reused afterwards. For example, track(5, 3) twice returns the same wrapper, while
     * track(5, 1) sets flag and returns the inner output's track.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        val outputs = tertiary as SparseArray<TextTrackOutput>
        val output = primary as ExtractorOutput
        if (type != 3) {
            flag = true
            return output.track(id, type)
        }
        val existing = outputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = TextTrackOutput(output.track(id, type), secondary as ParserFactory)
        outputs.put(id, created)
        return created
    }

    companion object {
        /**
         * Resets [inverse] to identity and fills in a rotation about the Y axis taken from the
         * normalized entries 8 and 10 of [matrix].
         *
         * @param inverse Matrix that receives the rotation.
         * @param matrix Source matrix.
         */
        @JvmStatic
        fun buildRotationMatrix(inverse: FloatArray, matrix: FloatArray) {
            // In column-major order, index 2 holds s = m8/len and index 8 holds -s, and the
            // diagonal entries 0 and 10 hold c = m10/len. For example, m8 = 3 and m10 = 4 give len
            // 5, c 0.8 and s 0.6; if both are zero, the divisions give NaN.
            Matrix.setIdentityM(inverse, 0)
            val magnitude = sqrt(
                (matrix[10] * matrix[10]
                    + matrix[8] * matrix[8]).toDouble()
            ).toFloat()

            inverse[0] = matrix[10] / magnitude
            inverse[2] = matrix[8] / magnitude
            inverse[8] = -matrix[8] / magnitude
            inverse[10] = matrix[10] / magnitude
        }

        /** Formats the message; the result is not written anywhere. */
        @JvmStatic
        fun logFormat(string: String, vararg args: Any?) {
            // Locale.US keeps number formatting independent of the device locale.
            String.format(Locale.US, string, *args)
        }
    }
}
