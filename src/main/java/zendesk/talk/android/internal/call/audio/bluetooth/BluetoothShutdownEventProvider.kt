/*
 * Turns adapter state-change broadcasts into a flow that emits BluetoothShutdown only when the new
 * adapter state is off.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import zendesk.talk.android.internal.utils.FlowBroadcastReceiver

internal class BluetoothShutdownEventProvider(private val flowBroadcastReceiver: FlowBroadcastReceiver) {
    fun get(): Flow<BluetoothEvent.BluetoothShutdown> {
        return flowBroadcastReceiver
            .get(BluetoothAdapter.ACTION_STATE_CHANGED)
            .map { intent ->
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_OFF) {
                    // Reached when EXTRA_STATE equals STATE_OFF or is missing, since the lookup
                    // defaults to STATE_OFF; other states map to null for the filter below.
                    BluetoothEvent.BluetoothShutdown
                } else {
                    null
                }
            }
            // Only the adapter turning off is of interest
            .filterNotNull()
    }
}
