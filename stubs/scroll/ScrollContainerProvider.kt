// Stand-in for scroll.ScrollContainerProvider, a shrunk react-native-keyboard-controller interface
// (npm package built by Gradle only) under a short name: the view that scrolls for it, if any.
package scroll

import android.view.ViewGroup

interface ScrollContainerProvider {
  fun scrollContainer(): ViewGroup?
}
