// Stand-in for Screen.WindowTraits of react-native-screens (an npm package built by Gradle only,
// not on Maven), under the binary name Screen$WindowTraits that the decompiled switch map names;
// only the constants it reads.
package com.swmansion.rnscreens;

public enum Screen$WindowTraits {
  ORIENTATION,
  STYLE,
  HIDDEN,
  ANIMATED,
  NAVIGATION_BAR_HIDDEN
}
