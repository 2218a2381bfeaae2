/*
 * Base for handlers that apply a transition spec to a fragment transaction.
 */
package app.screen.transition;

import androidx.fragment.app.FragmentTransaction;

import app.screen.spec.TransitionSpec;

public abstract class TransitionHandler {

  public abstract void handleTransition( FragmentTransaction ft, TransitionSpec transition );
}
