// Stand-in for Glide's Downsampler.DecodeCallbacks under its shrunk name m: c() when the bounds
// are read, a(bitmap, pool) when the decode is done.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap
import bitmaps.BitmapStore

interface m {
  fun c()

  fun a(bitmap: Bitmap?, pool: BitmapStore)
}
