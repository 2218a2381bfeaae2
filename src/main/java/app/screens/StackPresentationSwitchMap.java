/*
 * Switch table for stack presentation ordinals: TRANSPARENT_MODAL maps to 1, FORM_SHEET to 2, and
 * all others to 0. Each store is guarded separately, so a constant missing at runtime leaves its
 * slot 0.
 */
package app.screens;

import com.swmansion.rnscreens.Screen$StackPresentation;

public abstract class StackPresentationSwitchMap {
  public static final int[] $SwitchMap$com$swmansion$rnscreens$Screen$StackPresentation;

  static {
    int[] ordinals = new int[Screen$StackPresentation.values().length];
    try {
      ordinals[Screen$StackPresentation.TRANSPARENT_MODAL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[Screen$StackPresentation.FORM_SHEET.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$swmansion$rnscreens$Screen$StackPresentation = ordinals;
  }
}
