// Stand-in for Screen.StackPresentation of react-native-screens (an npm package built by Gradle
// only, not on Maven). The decompiled switch maps name the nested enum by its binary name
// Screen$StackPresentation, so the stand-in carries that name; only the constants they read.
package com.swmansion.rnscreens;

/**
 * Unlike the library's enum, there is no MODAL between PUSH and TRANSPARENT_MODAL, so the ordinals
 * differ.
 */
public enum Screen$StackPresentation {
  PUSH,
  TRANSPARENT_MODAL,
  FORM_SHEET
}
