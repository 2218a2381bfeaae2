package zendesk.talk.android

import vh.d_2

/**
 * Talk call interface used to control and get events related to a voice call to a line provided by Zendesk Support.
 */
public interface TalkCall {
    /**
     * The audio output device the call audio goes to.
     */
    public var audioOutput: AudioOutput

    /**
     * @return Whether the mic audio is mute or not.
     */
    public val isMuted: Boolean

    /**
     * Disconnects the call.
     */
    public fun disconnect()

    /**
     * @param mute Whether to mute or unmute the audio from the mic.
     */
    public fun mute(mute: Boolean)

    /**
     * Modifies the audio output device for the phone to change where the audio goes.
     */
    @d_2
    public fun changeAudioOutput(audioOutput: AudioOutput)
}
