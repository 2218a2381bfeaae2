package com.ixrevan.sns.internal.features.presentation.utils

import android.graphics.Bitmap
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.data.model.common.DocumentMeta
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Each method returns a suspend block to run later in a coroutine.
 */
internal open class DocCaptureHelper(
    val tag: String?,
    val logger: DocCaptureLogger,
) {

    /** What a pick gave, by each file's key: its picture (null for a PDF) and, for photos, its rotation. */
    data class CaptureResult(val photos: Map<String, Bitmap?>, val rotations: Map<String, Rotation>)

    data class Rotation(val rotation: Int)

    private val picked = ArrayList<CapturedFile>()
    private var side: IdentitySide = IdentitySide.Front
    private var multiple = false

    /** The document type that the picked files are sent as; the helper's tag until a screen sets one. */
    var uploadType: String? = tag
        private set

    /** What the server said of each sent file, by its key. */
    var warnings: Map<String, List<String>> = emptyMap()

    open fun setDocumentType(type: String) {
        uploadType = type
    }

    /** Whether the files are several sides (front, back) or one that a new pick replaces. */
    fun setMultiple(multiple: Boolean) {
        this.multiple = multiple
    }

    /** The next pick is the [side]'s. */
    fun showSide(side: IdentitySide) {
        this.side = side
    }

    /** The next pick is the side after the current one. */
    fun showNext() {
        side = IdentitySide.entries.getOrElse(side.ordinal + 1) { side }
    }

    /** Keeps [file] as the current side's, in place of the one it had. */
    fun add(file: File): CapturedFile {
        val captured = CapturedFile(file, metadata = mapOf(KEY to side.value))
        if (!multiple) picked.clear()
        picked.removeAll { keyOf(it) == side.value }
        picked.add(captured)
        picked.sortBy { IdentitySide.entries.indexOfFirst { s -> s.value == keyOf(it) } }
        return captured
    }

    /** Drops the [index]th file; the next pick is its side. */
    fun removeAt(index: Int) {
        val removed = picked.removeAt(index)
        IdentitySide.entries.firstOrNull { it.value == keyOf(removed) }?.let { side = it }
    }

    fun files(): List<CapturedFile> = picked.toList()

    /** The server's warnings of the files as texts by warning, for the warning descriptions. */
    fun currentDocs(): DocumentMeta? =
        warnings.values.flatten().takeIf { it.isNotEmpty() }?.let { DocumentMeta(mapOf("descriptions" to it.associateWith { text -> text })) }

    /** The files were sent: the helper starts over with the front side. */
    fun finishUpload() {
        picked.clear()
        warnings = emptyMap()
        side = IdentitySide.Front
    }

    fun logImageDecodeError(e: Throwable): suspend CoroutineScope.() -> Unit = {
        AppLogger.withTypes(LoggerType.KIBANA).e(logTag(this), "Can't decode image", e)
    }

    fun logPdfDecodeError(e: Throwable): suspend CoroutineScope.() -> Unit = {
        AppLogger.withTypes(LoggerType.KIBANA).e(logTag(this), "Can't decode PDF", e)
    }

    /**
     * A null file skips the delete call, so the log then shows success=null.
     */
    fun deleteFile(capturedFile: CapturedFile): suspend CoroutineScope.() -> Unit = {
        val deleted = capturedFile.file?.delete()
        logger.debug("DocCapture", "deleting ${capturedFile.file?.absolutePath} success=$deleted")
    }

    /**
     * delete returns false rather than throwing, so every file is still attempted and each result
     * logged.
     */
    fun deleteFiles(files: List<File>): suspend CoroutineScope.() -> Unit = {
        files.forEach { file ->
            val deleted = file.delete()
            logger.debug("DocCapture", "deleting ${file.absolutePath} success=$deleted")
        }
    }

    fun errorHandler(
        onError: suspend (Throwable, String?) -> Unit,
    ): suspend (Exception) -> Unit = { e ->
        onError(e, tag)
    }

    private suspend fun processFiles(files: List<File?>?): List<CapturedFile> {
        // A null list or null entries are dropped, so block may receive an empty list.
        return files.orEmpty().filterNotNull().map { CapturedFile(it) }
    }

    // Any failure while processing the files or running the block is reported to onError with this helper's tag.
    fun safeCall(
        block: suspend (List<CapturedFile>) -> Unit,
        onError: suspend (Throwable, String?) -> Unit,
    ): suspend (List<File?>?) -> Unit = { files ->
        runCatching { block(processFiles(files)) }
            .onFailure { onError(it, tag) }
    }

    companion object {
        private const val KEY = "key"

        /** The side key ("FRONT_SIDE", "BACK_SIDE") that a picked file was kept under. */
        fun keyOf(file: CapturedFile): String? = file.metadata?.get(KEY)
    }
}
