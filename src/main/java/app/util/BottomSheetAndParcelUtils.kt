/*
 * Configures a Material BottomSheetBehavior for one, two or three resting heights, and writes
 * optional values into a Parcel as tagged fields. Each write helper skips a null value, so that
 * field is simply absent. Otherwise it writes a header int holding the field id, then the payload.
 * Fixed-size values put their byte size in the header's upper 16 bits. Variable-size values call
 * beginVariableLength, write the payload, then call endVariableLength, which patches the length in
 * afterwards.
 */
package app.util

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.configureSingleDetent(

  maxHeight: Int?,
  expand: Boolean,
  gestureInsetBottomIgnored: Boolean?,
) {
  // Skipping the collapsed state and fitting to contents means dragging down never stops at a peek
  // height, so the sheet has one detent.
  setSkipCollapsed(true)
  setFitToContents(true)
  if (expand) {
    state = BottomSheetBehavior.STATE_EXPANDED
  }
  setMaxHeight(maxHeight!!)
  // A null leaves the behavior's current gesture-inset setting unchanged; the same holds in the
  // other two helpers.
  if (gestureInsetBottomIgnored != null) {
    setGestureInsetBottomIgnored(gestureInsetBottomIgnored)
  }
}

fun BottomSheetBehavior<*>.configureThreeDetents(
  state: Int? = null,
  peekHeight: Int? = null,
  maxHeight: Int? = null,
  halfExpandedRatio: Float? = null,
  expandedOffset: Int? = null,
  gestureInsetBottomIgnored: Boolean? = null,
) {
  setSkipCollapsed(false)
  // With fitToContents off, the behavior also offers a half-expanded state between peek height and
  // expanded, sized by halfExpandedRatio, with expandedOffset setting the expanded top.
  setFitToContents(false)
  // Every parameter is optional; a null keeps whatever value the behavior already holds.
  if (state != null) {
    this.state = state
  }
  if (peekHeight != null) {
    setPeekHeight(peekHeight)
  }
  if (halfExpandedRatio != null) {
    setHalfExpandedRatio(halfExpandedRatio)
  }
  if (expandedOffset != null) {
    setExpandedOffset(expandedOffset)
  }
  if (maxHeight != null) {
    setMaxHeight(maxHeight)
  }
  if (gestureInsetBottomIgnored != null) {
    setGestureInsetBottomIgnored(gestureInsetBottomIgnored)
  }
}

fun BottomSheetBehavior<*>.configureTwoDetents(
  state: Int? = null,
  peekHeight: Int? = null,
  maxHeight: Int? = null,
  gestureInsetBottomIgnored: Boolean? = null,
) {
  setSkipCollapsed(false)
  // Fitting to contents without skipping collapse gives two stops: collapsed at the peek height,
  // and expanded.
  setFitToContents(true)
  if (state != null) {
    this.state = state
  }
  if (peekHeight != null) {
    setPeekHeight(peekHeight)
  }
  if (maxHeight != null) {
    setMaxHeight(maxHeight)
  }
  if (gestureInsetBottomIgnored != null) {
    setGestureInsetBottomIgnored(gestureInsetBottomIgnored)
  }
}

fun writeDouble(parcel: Parcel, fieldId: Int, nullable: Double?) {
  // A null writes nothing, not even a header.
  if (nullable == null) return
  // The header for a double carries 8 as its size, so field 2 becomes 0x00080002.
  writeHeader(parcel, fieldId, 8)
  parcel.writeDouble(nullable)
}

fun writeLong(parcel: Parcel, fieldId: Int, nullable: Long?) {
  if (nullable == null) return
  writeHeader(parcel, fieldId, 8)
  parcel.writeLong(nullable)
}

fun writeInteger(parcel: Parcel, fieldId: Int, nullable: Int?) {
  if (nullable == null) return
  writeHeader(parcel, fieldId, 4)
  parcel.writeInt(nullable)
}

fun writeBundle(parcel: Parcel, fieldId: Int, nullable: Bundle?) {
  if (nullable == null) return
  // start points just past the length slot; endVariableLength fills that slot with the number of
  // bytes written since.
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeBundle(nullable)
  endVariableLength(parcel, start)
}

fun writeString(parcel: Parcel, fieldId: Int, nullable: String?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeString(nullable)
  endVariableLength(parcel, start)
}

fun writeStringList(parcel: Parcel, fieldId: Int, nullable: List<String>?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeStringList(nullable)
  endVariableLength(parcel, start)
}

fun writeStringArray(parcel: Parcel, fieldId: Int, nullable: Array<String>?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeStringArray(nullable)
  endVariableLength(parcel, start)
}

fun writeParcelable(parcel: Parcel, fieldId: Int, nullable: Parcelable?, flags: Int) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  nullable.writeToParcel(parcel, flags)
  endVariableLength(parcel, start)
}

fun writeParcelableList(
  parcel: Parcel,
  fieldId: Int,
  nullable: List<Parcelable?>?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  val size = nullable.size
  // The layout is the element count, then for each element either 0 for null, or a byte length
  // followed by the element's own data.
  parcel.writeInt(size)
  for (i in 0 until size) {
    val parcelable = nullable[i]
    if (parcelable == null) {
      parcel.writeInt(0)
    } else {
      val sizePos = parcel.dataPosition()
      parcel.writeInt(1) // Slot for size.
      val startPos = parcel.dataPosition()
      parcelable.writeToParcel(parcel, 0)
      val endPos = parcel.dataPosition()
      // Seek back to the slot, store the element's byte length, then return to the end so the next
      // element follows it.
      parcel.setDataPosition(sizePos)
      parcel.writeInt(endPos - startPos)
      parcel.setDataPosition(endPos)
    }
  }
  endVariableLength(parcel, start)
}

fun writeParcelableArray(
  parcel: Parcel,
  fieldId: Int,
  nullable: Array<Parcelable?>?,
  flags: Int) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  val size = nullable.size
  parcel.writeInt(size)
  for (i in 0 until size) {
    val parcelable = nullable[i]
    if (parcelable == null) {
      parcel.writeInt(0)
    } else {
      val sizePos = parcel.dataPosition()
      parcel.writeInt(1) // Slot for size.
      val startPos = parcel.dataPosition()
      parcelable.writeToParcel(parcel, flags)
      val endPos = parcel.dataPosition()
      parcel.setDataPosition(sizePos)
      parcel.writeInt(endPos - startPos)
      parcel.setDataPosition(endPos)
    }
  }
  endVariableLength(parcel, start)
}

fun writeBinder(parcel: Parcel, fieldId: Int, nullable: IBinder?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeStrongBinder(nullable)
  endVariableLength(parcel, start)
}

fun writeByteArray(parcel: Parcel, fieldId: Int, nullable: ByteArray?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeByteArray(nullable)
  endVariableLength(parcel, start)
}

fun writeByteArrays(parcel: Parcel, fieldId: Int, nullable: Array<ByteArray?>?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  val size = nullable.size
  parcel.writeInt(size)
  for (byteArray in nullable) {
    parcel.writeByteArray(byteArray)
  }
  endVariableLength(parcel, start)
}

fun writeIntArray(parcel: Parcel, fieldId: Int, nullable: IntArray?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  parcel.writeIntArray(nullable)
  endVariableLength(parcel, start)
}

fun writeIntList(parcel: Parcel, fieldId: Int, nullable: List<Int?>?) {
  if (nullable == null) return
  val start = beginVariableLength(parcel, fieldId)
  val size = nullable.size
  parcel.writeInt(size)
  for (i in 0 until size) {
    parcel.writeInt(nullable[i]!!)
  }
  endVariableLength(parcel, start)
}

fun writeHeader(parcel: Parcel, fieldId: Int, fieldSize: Int) {
  // fieldId must fit in 16 bits, or it spills into the size half; id 5 with size 4 gives
  // 0x00040005.
  parcel.writeInt(fieldId or (fieldSize shl 16))
}

fun beginVariableLength(parcel: Parcel, fieldId: Int): Int {
  // -0x10000 sets the upper 16 bits to 0xFFFF, marking the size as stored in the following int,
  // and the 0 holds that int's place until the payload is known.
  parcel.writeInt(fieldId or -0x10000)
  parcel.writeInt(0)
  return parcel.dataPosition()
}

fun endVariableLength(parcel: Parcel, startPos: Int) {
  val endPos = parcel.dataPosition()
  // startPos - 4 is the placeholder: a header at 100 puts the placeholder at 104 and start at 108,
  // and a 20-byte payload ends at 128, so 20 is stored before seeking back to 128.
  parcel.setDataPosition(startPos - 4)
  parcel.writeInt(endPos - startPos)
  parcel.setDataPosition(endPos)
}
