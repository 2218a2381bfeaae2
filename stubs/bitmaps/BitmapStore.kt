// Stand-in for bitmaps.BitmapStore, Glide's BitmapPool under a short name: bitmaps given back for reuse.
package bitmaps

import android.graphics.Bitmap

interface BitmapStore {
  fun put(bitmap: Bitmap)
}
