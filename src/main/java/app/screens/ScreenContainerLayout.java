/*
 * FrameLayout whose clearFocus does nothing while the view is INVISIBLE (visibility 4), and clears
 * focus as usual when the view is VISIBLE or GONE.
 */
package app.screens;

import android.content.Context;
import android.widget.FrameLayout;

public final class ScreenContainerLayout extends FrameLayout {
  @Override
  public final void clearFocus() {
    if (getVisibility() != 4) {
      super.clearFocus();
    }
  }

  public ScreenContainerLayout(Context context) {
    super(context);
  }
}
