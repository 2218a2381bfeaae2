// Stand-in for bounds.BoundsNode, a shrunk Compose UI node (an outside library class under a short
// name) that reports the on-screen bounds of its first child.
package bounds

import android.graphics.Rect

interface BoundsNode {
  fun jvmScreenBoundsOfFirstChild(): Rect?
}
