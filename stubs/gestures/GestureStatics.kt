// Stand-in for gestures.GestureStatics, the shared statics of react-native-gesture-handler's
// orchestrator (npm package built by Gradle only) under a short name: a point reused for hit tests.
package gestures

import android.graphics.PointF

object GestureStatics {
  @JvmField val sharedPoint = PointF()
}
