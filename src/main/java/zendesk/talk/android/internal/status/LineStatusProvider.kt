/*
 * Fetches a line's status through Retrofit and turns the response, or any failure, into a
 * LineStatusResult instead of throwing.
 */
package zendesk.talk.android.internal.status

import com.google.gson.annotations.SerializedName
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Path
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.RecordingConsent

/** The talk server's line status API. */
internal interface LineStatusRestService {
    @GET("/api/v2/channels/talk_embeddables/sdk/lines/{digitalLine}/status")
    suspend fun lineStatus(@Path("digitalLine") digitalLine: String): LineStatusResponse
}

internal data class LineStatusResponse(
    @SerializedName("agent_available") val agentAvailable: Boolean,
    @SerializedName("recording_consent") val recordingConsent: String?,
)

/** Whether a line has agents and how it asks for recording consent; 404 means no such line. */
internal class LineStatusProvider(private val service: LineStatusRestService) {
    suspend fun lineStatus(digitalLine: String): LineStatusResult = try {
        // Consent values other than opt_in and opt_out, and a missing value, become null.
        service.lineStatus(digitalLine).let { response ->
            LineStatusResult.Success(
                agentAvailable = response.agentAvailable,
                recordingConsent = when (response.recordingConsent) {
                    "opt_in" -> RecordingConsent.OPT_IN
                    "opt_out" -> RecordingConsent.OPT_OUT
                    else -> null
                },
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stays cancelled instead of turning into
        // Failure.Unknown. This catch must stay ahead of the general one.
        throw e
    } catch (e: HttpException) {
        // Retrofit throws HttpException for non-2xx replies: 404 maps to DigitalLineNotFound, and
        // any other code, such as 500, maps to Unknown.
        if (e.code() == 404) LineStatusResult.Failure.DigitalLineNotFound else LineStatusResult.Failure.Unknown
    } catch (e: Exception) {
        // Network and parsing errors end here.
        LineStatusResult.Failure.Unknown
    }
}
