package zendesk.talk.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import zendesk.core.Zendesk
import zendesk.talk.android.internal.ZendeskTalk

/**
 * The interface for providing access to starting voice calls and checking call status with the help of Zendesk Support.
 */
public interface Talk {

    /**
     * Starts the Call Setup flow, which presents a screen to the user where the user can be asked for consent to be recorded and / or show them instructions before attempting to call. The provided [successIntent] will be launched if the user completes the flow successfully and the contract [CallSetupIntentContract] can be used to deserialize the intent data and know the user's [RecordingConsentAnswer].
     * @param context The context to start the flow from.
     * @param digitalLine The digital line that the flow will use to submit a voice call to.
     * @param successIntent The intent that the flow would launch if the user completed the flow successfully, or null if nothing is to happen.
     */
    public fun startCallSetupFlow(
        context: Context,
        digitalLine: String,
        successIntent: Intent?
    )

    /**
     * Starts the Call screen to start voice calling without any call setups.
     * @param context The context to start the flow from.
     * @param digitalLine The digital line that the flow will use to submit a voice call to.
     */
    public fun startCallScreen(
        context: Context,
        digitalLine: String,
        recordingConsentAnswer: RecordingConsentAnswer?
    )

    /**
     * Creates the call and returns an instance of a [TalkCallResult].
     * @param callData The data needed to create a call.
     * @return The [TalkCallResult], when successful, wraps [TalkCall] with the methods that can be used to modify the voice connection (such as mute / unmute, disconnect, etc.) and events that emit the status of the call. [TalkCallResult.Failure] will be returned if unsuccessful.
     */
    public suspend fun createCall(
        callData: CallData
    ): TalkCallResult

    /**
     * Returns the status of the line provided if it's valid.
     * @param digitalLine The digital line to get the status for.
     * @returns [LineStatusResult] that indicates whether the line is online or not with information about the [RecordingConsent] if [LineStatusResult.Success] or [LineStatusResult.Failure.DigitalLineNotFound] if there is no configuration for the line.
     */
    public suspend fun lineStatus(
        digitalLine: String
    ): LineStatusResult

    /**
     * Returns whether the permissions required for making a call have already been granted.
     * @return True if the permissions required for making a call have been granted or false if not.
     */
    public fun arePermissionsGranted(): Boolean

    public companion object {
        /**
         * Creates a [Talk] instance. It expects that Zendesk has been initialized and will throw an [IllegalStateException] if it's not.
         */
        @JvmStatic
        @SuppressLint("RestrictedApi")
        @Throws(IllegalStateException::class)
        public fun create(
            zendesk: Zendesk
        ): Talk {
            // This guard runs before anything is built, so an uninitialised Zendesk fails fast
            // with an IllegalStateException carrying this message, as @Throws declares for Java
            // callers. Zendesk init must come first; nothing here retries or waits for it.
            check(zendesk.isInitialized) {
                "Cannot use the TalkSDK without initialising. Call Zendesk.INSTANCE.init(...) before using Talk SDK"
            }

            // The zendesk argument is used only for the check above. The returned instance comes
            // from ZendeskTalk.create(), which never receives it.
            return ZendeskTalk.create()
        }
    }
}
