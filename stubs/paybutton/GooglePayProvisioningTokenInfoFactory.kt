// Stand-in for play-services-wallet's IPayButtonCreator proxy (not served here) under a short
// name: createButton asks the wallet module, through its binder, for the button view of the given
// options; a module in this process answers with the wrapped view.
package paybutton

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.google.android.gms.wallet.button.ButtonOptions
import wrapper.FeatureCallback

class GooglePayProvisioningTokenInfoFactory(
  private val remote: IBinder,
  private val descriptor: String,
  private val code: Int,
) : IInterface {
  override fun asBinder(): IBinder = remote

  fun createButton(contexts: FeatureCallback, options: ButtonOptions): Any? {
    val data = Parcel.obtain()
    val reply = Parcel.obtain()
    try {
      data.writeInterfaceToken(descriptor)
      data.writeStrongBinder(contexts)
      data.writeInt(options.a)
      data.writeInt(options.b)
      data.writeInt(options.c)
      data.writeString(options.d)
      remote.transact(code, data, reply, 0)
      reply.readException()
      val answer = reply.readStrongBinder()
      return if (answer is Binder) answer else null
    } finally {
      reply.recycle()
      data.recycle()
    }
  }
}
