// Stand-in for gestures.GestureListener, react-native-gesture-handler's gesture detector listener
// (npm package built by Gradle only) under a short name: it hands the detector's events to its
// owner, and takes every down event so that the detector follows the gesture.
package gestures

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener(val owner: Any, val kind: Int) : GestureDetector.SimpleOnGestureListener() {
  override fun onDown(e: MotionEvent): Boolean = true
}
