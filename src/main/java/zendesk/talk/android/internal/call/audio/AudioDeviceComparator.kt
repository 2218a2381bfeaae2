/*
 * Orders audio devices so a Bluetooth headset sorts first and speakers sort ahead of a wired
 * headset.
 */
package zendesk.talk.android.internal.call.audio

import java.util.Comparator
import zendesk.talk.android.AudioDevice

internal class AudioDeviceComparator : Comparator<AudioDevice> {
    override fun compare(o1: AudioDevice, o2: AudioDevice): Int {
        if (o1 == o2) {
            return 0
        }
        if (o1 is AudioDevice.BluetoothHeadset) {
            return -1
        }
        if (o1 is AudioDevice.Speakers && o2 is AudioDevice.Headset) {
            return -1
        }
        // Every other pair puts o1 after o2; for example, compare(Headset, Speakers) returns 1.
        return 1
    }
}
