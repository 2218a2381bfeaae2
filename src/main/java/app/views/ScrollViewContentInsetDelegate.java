package app.views;

import android.view.View;

import com.facebook.react.uimanager.d0_2;

/**
 * Insets are doubles. The boolean switches the hit-test workaround on or off.
 */
public interface ScrollViewContentInsetDelegate<T extends View> extends d0_2 {
  void setApplyWorkaroundForContentInsetHitTestBug(T view, boolean value);
  void setContentInsetBottom(T view, double value);
  void setContentInsetTop(T view, double value);
}
