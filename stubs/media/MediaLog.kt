// Stand-in for media.MediaLog, media3's Log under a short name.
package media

import android.util.Log

object MediaLog {
  @JvmStatic
  fun warn(tag: String, message: String) {
    Log.w(tag, message)
  }

  @JvmStatic
  fun error(tag: String, message: String) {
    Log.e(tag, message)
  }
}
