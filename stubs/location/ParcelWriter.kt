// Stand-in for location.ParcelWriter, Play services' shrunk parcel helpers under a short name: a
// parcelable after a presence flag, and a strong binder.
package location

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

object ParcelWriter {
  @JvmStatic
  fun writeParcelable(parcel: Parcel, value: Any?) {
    if (value is Parcelable) {
      parcel.writeInt(1)
      value.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  @JvmStatic
  fun writeBinder(parcel: Parcel, binder: IBinder?) {
    parcel.writeStrongBinder(binder)
  }
}
