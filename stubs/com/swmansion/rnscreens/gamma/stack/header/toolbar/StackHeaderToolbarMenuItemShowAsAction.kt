// Stand-in for StackHeaderToolbarMenuItemShowAsAction of react-native-screens (an npm package
// built by Gradle only, not on Maven): how a toolbar menu item shows, as MenuItem's
// SHOW_AS_ACTION flags name it.
package com.swmansion.rnscreens.gamma.stack.header.toolbar

enum class StackHeaderToolbarMenuItemShowAsAction {
  ALWAYS,
  ALWAYS_WITH_TEXT,
  IF_ROOM,
  IF_ROOM_WITH_TEXT,
  NEVER,
}
