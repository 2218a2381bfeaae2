// Stand-in for StackHeaderToolbarMenuItemType of react-native-screens (an npm package built by
// Gradle only, not on Maven); only the constant that the project reads.
package com.swmansion.rnscreens.gamma.stack.header.toolbar

enum class StackHeaderToolbarMenuItemType {
  AUTOMATIC,
}
