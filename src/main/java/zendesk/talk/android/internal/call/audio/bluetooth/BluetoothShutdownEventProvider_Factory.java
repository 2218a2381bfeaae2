/*
 * Produces BluetoothShutdownEventProvider objects, each wrapping a FlowBroadcastReceiver obtained
 * from the stored source. The constructor and create() only keep that source. The receiver is
 * fetched when get() runs, not at construction time, so a source that returns distinct receivers
 * gives each provider its own.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import Mg.b_2;
import Mg.c_2;

import zendesk.talk.android.internal.utils.FlowBroadcastReceiver;

public final class BluetoothShutdownEventProvider_Factory implements b_2 {
    private final c_2 flowBroadcastReceiverProvider;

    public BluetoothShutdownEventProvider_Factory(c_2 flowBroadcastReceiverProvider) {
        this.flowBroadcastReceiverProvider = flowBroadcastReceiverProvider;
    }

    public static BluetoothShutdownEventProvider_Factory create(c_2 flowBroadcastReceiverProvider) {
        return new BluetoothShutdownEventProvider_Factory(flowBroadcastReceiverProvider);
    }

    public static BluetoothShutdownEventProvider newInstance(FlowBroadcastReceiver flowBroadcastReceiver) {
        return new BluetoothShutdownEventProvider(flowBroadcastReceiver);
    }

    @Override
    public BluetoothShutdownEventProvider get() {
        return newInstance((FlowBroadcastReceiver) this.flowBroadcastReceiverProvider.get());
    }
}
