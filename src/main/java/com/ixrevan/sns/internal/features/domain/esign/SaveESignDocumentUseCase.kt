/*
 * Downloads an e-sign document's bytes from the repository and writes them to a file named by the
 * label inside the given directory, returning that file or the error as a Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.common.StreamUtils
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveESignDocumentUseCase {

    suspend fun saveDocument(
        file: File,
        repo: ApplicantRepository,
        documentId: Int,
        label: String,
    ): Result<File> = try {
        withContext(Dispatchers.IO) {
            // Creates the directory and any missing parents; the boolean result is ignored, so a
            // failure here only surfaces when the output stream is opened.
            file.mkdirs()
            val target = File(file, label)
            val bytes = repo.fetchESignDocument(documentId)
            // A false return from the copy becomes a failure.
            if (StreamUtils.copy(ByteArrayInputStream(bytes), FileOutputStream(target))) {
                Result.success(target)
            } else {
                Result.failure(SNSGeneralException("Error saving file"))
            }
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

}
