/*
 * Switch table for stack presentation ordinals: FORM_SHEET maps to case 1 and every other value to
 * 0. A missing constant is caught and leaves its slot 0.
 */
package app.screens;

import com.swmansion.rnscreens.Screen$StackPresentation;

public abstract class StackPresentationMapping {
  public static final int[] $SwitchMap$com$swmansion$rnscreens$Screen$StackPresentation;

  static {
    int[] ordinals = new int[Screen$StackPresentation.values().length];
    try {
      ordinals[Screen$StackPresentation.FORM_SHEET.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$swmansion$rnscreens$Screen$StackPresentation = ordinals;
  }
}
