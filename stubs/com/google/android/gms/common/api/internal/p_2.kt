// Stand-in for Play services' RemoteCall under its shrunk name p_2: a call on the service's
// client that completes a task.
package com.google.android.gms.common.api.internal

interface p_2 {
  fun accept(remoteClient: Any?, completionSource: Any?)
}
