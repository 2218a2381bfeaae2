// Stand-in for binder.BaseProxy, Play services' shrunk binder proxy base under a short name: a
// parcel with the service's interface token, and a one-way transaction of it.
package binder

import android.os.IBinder
import android.os.Parcel

open class BaseProxy(private val remote: IBinder, private val descriptor: String) {
  // The shrunk app merged several proxies into one class; the int said which (app.wallet.WalletServiceProxy).
  constructor(remote: IBinder, descriptor: String, @Suppress("UNUSED_PARAMETER") kind: Int) : this(remote, descriptor)

  fun obtainParcel(): Parcel = Parcel.obtain().also { it.writeInterfaceToken(descriptor) }

  fun transact(data: Parcel, code: Int) {
    try {
      remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
    } finally {
      data.recycle()
    }
  }
}
