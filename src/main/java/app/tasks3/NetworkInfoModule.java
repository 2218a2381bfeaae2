/*
 * Works out the device's current connection type, whether it is usable and the cellular
 * generation, from the stored active network and its capabilities, then reports them through
 * updateAndSend. postRefresh schedules a DispatchTask with id 0 on the main looper, which
 * refreshes capabilities and then calls refreshState. The two public fields are the state shared
 * between these steps.
 */
package app.tasks3;

import dispatch.SwitchCallback;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnativecommunity.netinfo.types.CellularGeneration;
import com.reactnativecommunity.netinfo.types.ConnectionType;

public final class NetworkInfoModule extends GooglePayProvisioningTokenInfoFactory {

    public Network activeNetwork = null;
    public NetworkCapabilities capabilities = null;
    public final SwitchCallback refreshTask = new SwitchCallback(this, 1);

    public NetworkInfoModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    /**
     * The delay i is in milliseconds; each call posts a separate refresh, so repeated calls are
     * not merged.
     */
    public final void postRefresh(int i) {
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(this, 0), i);
    }

    public final void refreshState() {
        ConnectionType connectionType = ConnectionType.UNKNOWN;
        Network network = this.activeNetwork;
        NetworkCapabilities networkCapabilities = this.capabilities;
        CellularGeneration cellularGeneration = null;
        boolean connected = false;
        if (networkCapabilities != null) {
            // Transports are tested in this order and the first match wins, so a network reporting
            // both Wi-Fi (1) and VPN (4) counts as WIFI; no matching transport leaves UNKNOWN.
            if (networkCapabilities.hasTransport(2)) {
                connectionType = ConnectionType.BLUETOOTH;
            } else if (networkCapabilities.hasTransport(0)) {
                connectionType = ConnectionType.CELLULAR;
            } else if (networkCapabilities.hasTransport(3)) {
                connectionType = ConnectionType.ETHERNET;
            } else if (networkCapabilities.hasTransport(1)) {
                connectionType = ConnectionType.WIFI;
            } else if (networkCapabilities.hasTransport(4)) {
                connectionType = ConnectionType.VPN;
            }
            NetworkInfo networkInfo;
            if (network != null) {
                try {
                    networkInfo = this.connectivityManager.getNetworkInfo(network);
                } catch (SecurityException ignored) {
                    networkInfo = null;
                }
            } else {
                networkInfo = null;
            }
            // From API 28, suspension means the NOT_SUSPENDED capability (21) is missing. Earlier,
            // it means a detailed state other than CONNECTED, and a missing network or NetworkInfo
            // counts as not suspended.
            boolean suspended = Build.VERSION.SDK_INT >= 28 ? !networkCapabilities.hasCapability(21)
                    : network != null && networkInfo != null
                    && !networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED);
            // Usable needs INTERNET (12) and VALIDATED (16); a VPN also needs nonzero downstream
            // bandwidth to count as connected.
            boolean usable = networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16) && !suspended;
            if (networkCapabilities.hasTransport(4)) {
                connected = usable && networkCapabilities.getLinkDownstreamBandwidthKbps() != 0;
            } else {
                connected = usable;
            }
            if (network != null && connectionType == ConnectionType.CELLULAR && connected) {
                cellularGeneration = CellularGeneration.fromNetworkInfo(networkInfo);
            }
        } else {
            // Null capabilities mean no network: NONE, not connected and no generation.
            connectionType = ConnectionType.NONE;
        }
        updateAndSend(connectionType, cellularGeneration, connected);
    }
}
