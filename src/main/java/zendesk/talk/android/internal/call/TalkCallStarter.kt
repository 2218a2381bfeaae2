/*
 * Carries a call's line and recording-consent answer to the call screen inside the intent's
 * extras, and reads them back out through callData. The view model reads them when the screen
 * starts.
 */
package zendesk.talk.android.internal.call

import android.content.Context
import android.content.Intent
import zendesk.talk.android.CallData
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.utils.serializable

/** Opens the call screen for a call, and reads the call back from the screen's intent. */
internal class TalkCallStarter(private val context: Context) {
    fun start(callData: CallData) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
        // such as the application context.
        context.startActivity(intent(callData).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun intent(callData: CallData): Intent = Intent(context, TalkCallActivity::class.java)
        .putExtra(EXTRA_DIGITAL_LINE, callData.digitalLine)
        .putExtra(EXTRA_RECORDING_ANSWER, callData.recordingConsentAnswer)

    /** The call of a call screen's intent; null when it names no line. */
    fun callData(intent: Intent): CallData? {
        // The line is the one required extra. Without it, the screen has no call, and the view
        // model fails it.
        val line = intent.getStringExtra(EXTRA_DIGITAL_LINE) ?: return null
        return CallData(line, intent.serializable<RecordingConsentAnswer>(EXTRA_RECORDING_ANSWER))
    }

    private companion object {
        /**
         * The same constants write and read the extras, so the keys always match.
         */
        const val EXTRA_DIGITAL_LINE = "zendesk.talk.call.DIGITAL_LINE"
        const val EXTRA_RECORDING_ANSWER = "zendesk.talk.call.RECORDING_ANSWER"
    }
}
