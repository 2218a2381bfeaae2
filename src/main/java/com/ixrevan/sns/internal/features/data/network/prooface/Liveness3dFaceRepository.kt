/*
 * Runs a liveness session against the server in three calls. start opens the session for the
 * document set, and upload posts every frame and then finishes the session, whose answer is parsed
 * from that finish call. All paths sit under the applicant's liveness endpoint. start must run
 * first, since upload needs its sessionId.
 */
package com.ixrevan.sns.internal.features.data.network.prooface

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import java.io.File

/**
 * The liveness check on the verification server: a session is started for the document set, the
 * gathered face frames are posted to it, and its answer is asked for.
 */
internal class Liveness3dFaceRepository(
    private val commonRepository: CommonRepository,
    private val documentType: DocumentType,
) {
    /** The server's answer on a session: its answer type, if any, and whether it is final. */
    data class LivenessResponse(val answerType: String, val isFinal: Boolean)

    /** A started session's id, or the server's note that the applicant already passed. */
    data class StartResponse(val sessionId: String?, val alreadyPassed: Boolean)

    sealed interface LivenessRepositoryResult {
        /** The server answered; [response] is null when it gave no answer type. */
        data class Answered(val response: LivenessResponse?) : LivenessRepositoryResult

        /** The session is over on the server. */
        data object Completed : LivenessRepositoryResult
    }

    /**
     * A getter, so the applicant id is read from commonRepository on every call.
     */
    private val base get() = "applicants/${commonRepository.applicantId}/liveness"

    suspend fun start(cameraName: String): StartResponse {
        val json = commonRepository.postJson(base, mapOf("idDocSetType" to documentType.value, "camera" to cameraName))
        // sessionId is null when it is absent or JSON null, and alreadyPassed is false when
        // absent.
        return StartResponse(json.string("sessionId"), json.get("alreadyPassed")?.asBoolean ?: false)
    }

    /** Posts each frame as JPEG, then asks for the session's answer. */
    suspend fun upload(sessionId: String, frames: List<Bitmap>): LivenessRepositoryResult.Answered {
        // Frames go one at a time in list order with their 0-based index. A post that throws stops
        // the loop, and the finish call is never made.
        frames.forEachIndexed { index, frame ->
            val file = File.createTempFile("liveness", ".jpg")
            try {
                file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
                commonRepository.postFile("$base/$sessionId/frames", mapOf("index" to index), file, "image/jpeg")
            } finally {
                // The temp file is removed whether the post succeeded or threw.
                file.delete()
            }
        }
        val json = commonRepository.postJson("$base/$sessionId/finish", emptyMap<String, String>())
        val answer = json.string("answerType")
        // A missing answerType gives Answered(null), and final defaults to false when absent.
        return LivenessRepositoryResult.Answered(answer?.let { LivenessResponse(it, json.get("final")?.asBoolean ?: false) })
    }

    /**
     * Missing keys and JSON null both read as null.
     */
    private fun JsonObject.string(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private companion object {
        /**
         * The JPEG quality on Bitmap.compress's scale of 0 to 100.
         */
        const val JPEG_QUALITY = 90
    }
}
