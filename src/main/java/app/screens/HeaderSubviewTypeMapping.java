/*
 * Switch table from header subview type ordinal to case number: LEFT 1, RIGHT 2, CENTER 3,
 * anything else 0. Each store has its own NoSuchFieldError guard, so a missing constant leaves 0.
 */
package app.screens;

import com.swmansion.rnscreens.ScreenStackHeaderSubview$Type;

public abstract class HeaderSubviewTypeMapping {
  public static final int[] $SwitchMap$com$swmansion$rnscreens$ScreenStackHeaderSubview$Type;

  static {
    int[] ordinals = new int[ScreenStackHeaderSubview$Type.values().length];
    try {
      ordinals[ScreenStackHeaderSubview$Type.LEFT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[ScreenStackHeaderSubview$Type.RIGHT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[ScreenStackHeaderSubview$Type.CENTER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$swmansion$rnscreens$ScreenStackHeaderSubview$Type = ordinals;
  }
}
