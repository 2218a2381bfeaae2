package app.screen.transition;

import androidx.fragment.app.i0_2;

import app.screen.spec.TransitionSpec;

public abstract class TransitionHandler {

  /**
   * Subclasses apply the given transition spec through ft.
   */
  public abstract void handleTransition( i0_2 ft, TransitionSpec transition );
}
