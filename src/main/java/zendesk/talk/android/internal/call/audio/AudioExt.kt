/*
 * These checks tell which AudioOutput is selected, and a null receiver yields false for all three.
 */
package zendesk.talk.android.internal.call.audio

import zendesk.talk.android.AudioOutput

internal fun AudioOutput?.isBluetooth(): Boolean = this == AudioOutput.BLUETOOTH

internal fun AudioOutput?.isHeadset(): Boolean = this == AudioOutput.HEADSET

internal fun AudioOutput?.isSpeakers(): Boolean = this == AudioOutput.SPEAKERS
