/*
 * Each send call makes one blocking round trip. It reads the settings fresh, publishes the
 * answer's field names to ResponseKeys, frames and posts the signal JSON, then unframes the answer
 * and reads it. A missing endpoint, an IOException and an answer that carries an error all come
 * back as a Failure instead of being thrown.
 */
package app.device

import android.content.Context
import identification.IdentificationError
import identification.RequestFailed
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * One identification: collects the device signals, frames them with PayloadCodec (compressed),
 * posts the frame to the endpoint of IdentificationSettings and reads the framed answer with
 * IdentificationResponse. The result is a Success holding an IdentificationResult or a Failure
 * holding an IdentificationError.
 */
internal class IdentificationRequest(
    private val context: Context,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val codec = PayloadCodec(NoCompressionStep, NoCompressionStep, true)

    fun send(tag: Map<String, Any?>): Result2 {
        val settings = IdentificationSettings.read(context)
        // read has already turned a blank or absent endpoint into null, so in that case nothing
        // goes out on the network.
        val endpoint = settings.endpoint
            ?: return Failure(RequestFailed("", "No identification server is set"))
        // This must run before IdentificationResponse is built, because that reader takes its
        // field names from ResponseKeys.
        settings.applyResponseKeys()

        val payload = DeviceSignals(context).collect()
            .put("package", context.packageName)
            .put("tag", JSONObject(tag))
        val frame = codec.decrypt(payload.toString().toByteArray(Charsets.UTF_8))
        val request = Request.Builder()
            .url(endpoint)
            .post(frame.toRequestBody(FRAME_TYPE))
            .build()

        val answer = try {
            // execute blocks the calling thread until the answer arrives, and an answer with no
            // body reads as an empty array.
            client.newCall(request).execute().use { it.body?.bytes() ?: ByteArray(0) }
        } catch (e: IOException) {
            return Failure(RequestFailed("", "Request failed: ${e.message}"))
        }
        // An answer that is no frame reads as empty and ends as ResponseCannotBeParsed.
        val response = IdentificationResponse(if (answer.isEmpty()) answer else codec.encrypt(answer), null)
        val error: IdentificationError? = response.error
        return if (error != null) Failure(error) else Success(response.visitor)
    }

    private object NoCompressionStep : PayloadCompression

    companion object {
        /**
         * The frame is raw bytes, so it is posted as a generic binary body.
         */
        private val FRAME_TYPE = "application/octet-stream".toMediaType()
    }
}
