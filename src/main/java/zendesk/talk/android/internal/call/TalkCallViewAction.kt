/*
 * Actions the call screen sends. The view model passes each one to the interactor unchanged.
 */
package zendesk.talk.android.internal.call

import zendesk.talk.android.AudioOutput

/** What the user does on the call screen. */
internal sealed class TalkCallViewAction {
    /** Hang up. */
    data object Finish : TalkCallViewAction()

    data object ToggleMute : TalkCallViewAction()

    /** Switch between the speakers and the headset. */
    data object ToggleAudio : TalkCallViewAction()

    /**
     * Selects one given output instead of toggling.
     */
    data class ChangeAudio(val audioOutput: AudioOutput) : TalkCallViewAction()
}
