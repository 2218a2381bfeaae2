/*
 * Turns CallData into a TalkCallResult. The access token is fetched on the io dispatcher.
 * DigitalLineNotFound is tested before the general Failure, since a when takes its first match,
 * and every other failure becomes Unknown. On success, the engine call is created and started with
 * the shared TalkCallListener.
 */
package zendesk.talk.android.internal.call.creator

import kotlinx.coroutines.withContext
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.call.TalkCallListener
import zendesk.talk.android.CallData
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.internal.token.AccessTokenProvider
import zendesk.talk.android.internal.token.AccessTokenResult

/**
 * Starts a voice call to a line: gets the line's access token, then connects through the voice
 * engine. The engine's call events become [CallStatus] values on the result's status flow.
 */
internal class CallCreator(
    private val accessTokenProvider: AccessTokenProvider,
    private val connectOptionsFactory: ConnectOptionsFactory,
    private val twilioCallFactory: TwilioCallFactory,
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val talkCallListener: TalkCallListener,
) {
    /** One call at a time: a new call's statuses replace the previous call's. */
    suspend fun createCall(callData: CallData): TalkCallResult =
        when (val token = withContext(coroutinesDispatchers.io) { accessTokenProvider.accessToken(callData.digitalLine) }) {
            is AccessTokenResult.Failure.DigitalLineNotFound -> TalkCallResult.Failure.DigitalLineNotFound
            is AccessTokenResult.Failure -> TalkCallResult.Failure.Unknown
            is AccessTokenResult.Success -> {
                // Cleared before the call starts, so the new call's first collector does not
                // replay the last call's final status.
                talkCallListener.newCall()
                val call = twilioCallFactory.create(talkCallListener, connectOptionsFactory.create(callData, token.token))
                // startCall runs on the caller's dispatcher; only the token fetch moves to io.
                call.startCall()
                // statusChanges is the same flow for every call; only newCall's reset separates
                // one call from the next.
                TalkCallResult.Success(call, talkCallListener.statusChanges, twilioCallFactory.availableDevices)
            }
        }
}
