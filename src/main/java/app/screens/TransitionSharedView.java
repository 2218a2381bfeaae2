/*
 * Abstract ViewGroup base with public fields for a React StateWrapper, start x and y, width and
 * height. setStateWrapper may store null to drop the wrapper.
 */
package app.screens;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;

import org.jetbrains.annotations.Nullable;

public abstract class TransitionSharedView extends ViewGroup {
  public StateWrapper stateWrapper;
  public float startX;
  public float startY;
  public float width;
  public float height;

  public TransitionSharedView(Context context) {
    super(context);
  }
  public final void setStateWrapper(@Nullable StateWrapper stateWrapper) {
    this.stateWrapper = stateWrapper;
  }
}
