package zendesk.talk.android

/**
 * Audio output devices that the user can switch between.
 */
public enum class AudioOutput {
    /**
     * The speaker audio output device.
     */
    SPEAKERS,

    /**
     * Earpiece or wired headset if connected.
     */
    HEADSET,

    /**
     * Bluetooth audio device if available.
     */
    BLUETOOTH
}
