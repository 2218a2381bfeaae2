// Stand-in for ScreenStackHeaderSubview.Type of react-native-screens (an npm package built by
// Gradle only, not on Maven), under the binary name that the decompiled switch map names; only the
// constants it reads.
package com.swmansion.rnscreens;

public enum ScreenStackHeaderSubview$Type {
  LEFT,
  CENTER,
  RIGHT
}
