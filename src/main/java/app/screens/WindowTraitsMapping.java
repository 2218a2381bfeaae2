/*
 * Switch table for window trait ordinals: ORIENTATION 1, STYLE 2, HIDDEN 3, ANIMATED 4,
 * NAVIGATION_BAR_HIDDEN 5, and any other trait 0. The array is sized from values() when the class
 * loads, and each store sits in its own NoSuchFieldError guard, so a trait missing at runtime
 * leaves its slot 0 instead of failing the load.
 */
package app.screens;

import com.swmansion.rnscreens.Screen$WindowTraits;

public abstract class WindowTraitsMapping {
  public static final int[] $SwitchMap$com$swmansion$rnscreens$Screen$WindowTraits;

  static {
    int[] ordinals = new int[Screen$WindowTraits.values().length];
    try {
      ordinals[Screen$WindowTraits.ORIENTATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[Screen$WindowTraits.STYLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[Screen$WindowTraits.HIDDEN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[Screen$WindowTraits.ANIMATED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[Screen$WindowTraits.NAVIGATION_BAR_HIDDEN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$swmansion$rnscreens$Screen$WindowTraits = ordinals;
  }
}
