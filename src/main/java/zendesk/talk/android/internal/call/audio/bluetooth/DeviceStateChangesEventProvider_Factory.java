/*
 * Builds DeviceStateChangesEventProvider objects around a FlowBroadcastReceiver. The receiver
 * source is kept unevaluated until needed. Every get() asks it for a receiver, casts the result
 * and hands it to newInstance(), which calls the provider constructor. Two get() calls therefore
 * give two providers, which share a receiver only if the source returns the same one.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import Mg.b_2;
import Mg.c_2;

import zendesk.talk.android.internal.utils.FlowBroadcastReceiver;

public final class DeviceStateChangesEventProvider_Factory implements b_2 {
    private final c_2 flowBroadcastReceiverProvider;

    public DeviceStateChangesEventProvider_Factory(c_2 flowBroadcastReceiverProvider) {
        this.flowBroadcastReceiverProvider = flowBroadcastReceiverProvider;
    }

    public static DeviceStateChangesEventProvider_Factory create(c_2 flowBroadcastReceiverProvider) {
        return new DeviceStateChangesEventProvider_Factory(flowBroadcastReceiverProvider);
    }

    public static DeviceStateChangesEventProvider newInstance(FlowBroadcastReceiver flowBroadcastReceiver) {
        return new DeviceStateChangesEventProvider(flowBroadcastReceiver);
    }

    @Override
    public DeviceStateChangesEventProvider get() {
        return newInstance((FlowBroadcastReceiver) this.flowBroadcastReceiverProvider.get());
    }
}
