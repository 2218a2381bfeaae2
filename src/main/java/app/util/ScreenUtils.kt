package app.util

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.swmansion.rnscreens.Screen.StackPresentation
import com.swmansion.rnscreens.ScreenStackFragment
import Tf.ScreenView
import tb.Checks

fun unmarshall(data: ByteArray, creator: Parcelable.Creator<*>): SafeParcelable {
  Checks.checkNotNull(creator)

  val parcel: Parcel = Parcel.obtain()
  // The position is reset to 0 because unmarshall leaves it at the end of the data.
  parcel.unmarshall(data, 0, data.size)
  parcel.setDataPosition(0)
  val parcelable = creator.createFromParcel(parcel) as SafeParcelable
  parcel.recycle()

  return parcelable
}

val ScreenView.isSingleDetentFormSheet: Boolean
  get() = stackPresentation == StackPresentation.FORM_SHEET &&
      sheetDetents.values.size == 1 && sheetDetents.values.last() == -1.0

/**
 * Clamps the given height to the maximum content height if available.
 *
 * @param height The proposed height.
 * @param density Value added to the maximum content height.
 * @return The clamped height.
 */
fun ScreenView.clampToMaxHeight(height: Int, density: Float): Int {
  // If fragment, a1 or the max content height is null, the height is returned unchanged.
  val maxContentHeight = (fragment as ScreenStackFragment?)?.a1?.computeMaxContentHeight() ?: return height
  // Example: 800 plus 2.5 truncates to 802, so a height of 900 becomes 802.
  val maxHeight = (maxContentHeight + density).toInt()
  return if (height > maxHeight) maxHeight else height
}

val ScreenView.isFormSheet: Boolean
  get() = stackPresentation == StackPresentation.FORM_SHEET
