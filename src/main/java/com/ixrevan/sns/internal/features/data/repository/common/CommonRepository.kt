/*
 * Builds OkHttp requests below the settings' base URL, sends them on the IO dispatcher and turns
 * each answer into a Gson JsonObject. Every public call goes through request(), which adds the
 * access token, and then call(), which blocks for the answer, maps non-2xx codes and IOExceptions
 * to SNSGeneralException and reads an empty body as an empty object.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The SDK's calls to the verification server at the settings' base URL, for the applicant of the
 * session. A non-2xx answer or a broken connection throws [SNSGeneralException].
 */
class CommonRepository(
    val settings: SettingsRepository,
    val applicantId: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    /**
     * One Gson serves for encoding request bodies and metadata and for parsing answers.
     */
    val gson = Gson()

    /** A GET below the base URL; the body as JSON. */
    suspend fun getJson(path: String): JsonObject = call(request(path).get().build())

    /** A multipart POST of the metadata as JSON and the file under "content". */
    suspend fun postFile(path: String, metadata: Any, file: File, mimeType: String): JsonObject {
        // Two form parts: the metadata as a JSON string, and the file streamed from disk under its
        // own name with the given media type.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("metadata", gson.toJson(metadata))
            .addFormDataPart("content", file.name, file.asRequestBody(mimeType.toMediaType()))
            .build()
        return call(request(path).post(body).build())
    }

    /** A POST of [body] as JSON; the answer as JSON. */
    suspend fun postJson(path: String, body: Any): JsonObject =
        call(request(path).post(gson.toJson(body).toRequestBody(JSON)).build())

    private fun request(path: String): Request.Builder {
        // baseUrl always ends with a slash and a leading slash is dropped from path, so base "B/"
        // and path "/resources/strings" give "B/resources/strings" with one slash.
        val builder = Request.Builder().url(settings.baseUrl + path.removePrefix("/"))
        // Without a token the request goes out with no X-Access-Token header.
        settings.accessToken?.let { builder.header("X-Access-Token", it) }
        return builder
    }

    /**
     * execute() blocks, hence the switch to Dispatchers.IO; use closes the response on every path.
     */
    private suspend fun call(request: Request): JsonObject = withContext(Dispatchers.IO) {
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw SNSGeneralException("HTTP ${response.code} for ${request.url.encodedPath}")
                }
                val text = response.body?.string().orEmpty()
                // A blank body gives an empty object, so callers see every field as absent; a body
                // that isn't a JSON object makes Gson throw, and that is not turned into
                // SNSGeneralException here.
                if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
            }
        } catch (e: IOException) {
            throw SNSGeneralException("No answer for ${request.url.encodedPath}", e)
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()

        @Suppress("unused")
        fun empty(): RequestBody = ByteArray(0).toRequestBody(null)
    }
}
