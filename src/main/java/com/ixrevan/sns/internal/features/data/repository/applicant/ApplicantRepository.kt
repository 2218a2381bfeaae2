/*
 * Wraps the applicant's e-sign, video ident, check and MRTD error endpoints in suspend calls over
 * OkHttp. Each method builds its request with request() and adds a JSON body through jsonBody()
 * when posting. It then passes the request and a reader to call(), which runs it off the main
 * thread, checks the status and reads the body with the shared Gson.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.esign.ESignPayload
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentApplicantData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The applicant's calls to the verification server at the settings' base URL. Non-2xx answers
 * throw an [SNSGeneralException] with the status code; an empty body reads as null.
 */
class ApplicantRepository(
    private val settings: SettingsRepository,
    private val applicantId: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    /**
     * One Gson instance serves all parsing and serializing.
     */
    private val gson = Gson()

    suspend fun fetchESignResponse(): ESignSubmissionResponse? =
        call(request("applicants/$applicantId/esign").get().build()) { it.json() }

    suspend fun fetchESignDocument(documentId: Int): ByteArray =
        call(request("applicants/$applicantId/esign/documents/$documentId").get().build()) {
            // An empty body gives an empty array rather than an error.
            it.body?.bytes() ?: ByteArray(0)
        }

    suspend fun submit(payload: ESignPayload): ESignSubmissionResponse? =
        call(request("applicants/$applicantId/esign").post(jsonBody(payload.fields)).build()) { it.json() }

    /** The applicant's video ident call; null when the applicant has none. */
    suspend fun getVideoIdent(): VideoIdentApplicantData? =
        call(request("applicants/$applicantId/videoIdent").get().build()) { response ->
            val text = response.body?.string().orEmpty()
            // A blank body means there is no call, so the result is null. Missing fields fall back
            // to status "init", no roomId and no languages.
            if (text.isBlank()) null else gson.fromJson(text, JsonObject::class.java).let { json ->
                VideoIdentApplicantData(
                    status = json.get("status")?.asString ?: "init",
                    roomId = json.get("roomId")?.takeUnless { it.isJsonNull }?.asString,
                    languages = json.getAsJsonArray("languages")?.map { it.asString }.orEmpty(),
                )
            }
        }

    /** Whether the set's document is sent as its preview opens ("enabled"); null when the answer has no such field. */
    suspend fun getCheck(idDocSetType: String): Boolean? =
        call(request("applicants/$applicantId/checks/$idDocSetType").get().build()) { response ->
            val text = response.body?.string().orEmpty()
            // Null for a blank body, or for an enabled field that is missing or JSON null.
            if (text.isBlank()) null else gson.fromJson(text, JsonObject::class.java).get("enabled")?.takeUnless { it.isJsonNull }?.asBoolean
        }

    suspend fun sendMrtdError(userId: String, country: String, documentType: String, error: MRTDError) {
        // The body carries the country, the document type and the error's code, and nothing reads
        // the answer.
        val body = mapOf("country" to country, "idDocType" to documentType, "error" to error.code)
        call(request("applicants/$userId/mrtd/errors").post(jsonBody(body)).build()) { }
    }

    private fun request(path: String): Request.Builder {
        // The path is appended by plain concatenation, so baseUrl must end with a slash.
        val builder = Request.Builder().url(settings.baseUrl + path)
        // The token header is sent only when settings has a token.
        settings.accessToken?.let { builder.header("X-Access-Token", it) }
        return builder
    }

    /**
     * Gson writes the value as JSON, with a Map becoming an object, and the body is sent as UTF-8.
     */
    private fun jsonBody(value: Any): okhttp3.RequestBody =
        gson.toJson(value).toRequestBody("application/json; charset=utf-8".toMediaType())

    private fun Response.json(): ESignSubmissionResponse? {
        val text = body?.string().orEmpty()
        // A blank body gives null rather than a parse error.
        return if (text.isBlank()) null else gson.fromJson(text, ESignSubmissionResponse::class.java)
    }

    /**
     * execute() blocks, so it runs on the IO dispatcher, and use closes the response on every
     * path.
     */
    private suspend fun <T> call(request: Request, read: (Response) -> T): T = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // For example, a 404 on the e-sign call throws "HTTP 404 for /applicants/a1/esign"
                // when baseUrl has no path of its own.
                throw SNSGeneralException("HTTP ${response.code} for ${request.url.encodedPath}")
            }
            try {
                read(response)
            } catch (e: IOException) {
                // Only IOExceptions raised while reading the body are wrapped here, keeping the
                // path in the message.
                throw SNSGeneralException("Bad answer for ${request.url.encodedPath}", e)
            }
        }
    }
}
