/*
 * A bound Android service whose lifetime drives the socket connection. Binding only logs and
 * returns a binder, and destroying the service stops SocketController.
 */
package com.galtedex.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.app.lib.core.utils.helpers.AppUtils;
import com.galtedex.api.socket.SocketController;

public final class ServiceMain extends Service {

    public final class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppUtils.log("onBind()");
        // Each bind gets a new LocalBinder, which declares no members of its own.
        return ServiceMain.this.new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log("onDestroy()");
        SocketController.Companion.stop();
    }
}
