// Stand-in for location.LocationServiceProxy, Play services location's service proxy under a short name.
package location

import android.os.IBinder
import binder.BaseProxy

class LocationServiceProxy(remote: IBinder) :
  BaseProxy(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService")
