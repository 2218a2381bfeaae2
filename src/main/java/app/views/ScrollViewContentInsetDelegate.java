/*
 * Declares setters for top and bottom content insets and a boolean flag, which a view manager for
 * a scroll-like view of type T must implement.
 */
package app.views;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface ScrollViewContentInsetDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void setApplyWorkaroundForContentInsetHitTestBug(T view, boolean value);
  void setContentInsetBottom(T view, double value);
  void setContentInsetTop(T view, double value);
}
