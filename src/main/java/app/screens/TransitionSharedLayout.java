/*
 * Abstract ViewGroup base with public fields for a React StateWrapper, start x and y, and width,
 * with no height field. The setter accepts null.
 */
package app.screens;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;

import org.jetbrains.annotations.Nullable;

public abstract class TransitionSharedLayout extends ViewGroup {
  public StateWrapper stateWrapper;
  public float startX;
  public float startY;
  public float width;

  public TransitionSharedLayout(Context context) {
    super(context);
  }
  public final void setStateWrapper(@Nullable StateWrapper stateWrapper) {
    this.stateWrapper = stateWrapper;
  }
}
