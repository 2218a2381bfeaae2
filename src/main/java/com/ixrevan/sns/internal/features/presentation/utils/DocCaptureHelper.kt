package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Each method returns a suspend block to run later in a coroutine.
 */
internal class DocCaptureHelper(
    val tag: String?,
    val logger: DocCaptureLogger,
) {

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
}
