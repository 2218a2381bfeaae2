/*
 * Declares the pull-to-refresh setters that a React Native view manager for a view of type T must
 * implement.
 */
package app.views;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface SwipeRefreshLayoutDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void setEnabled(T view, boolean value);
  /**
   * Two separate boolean setters cover the refreshing state: setNativeRefreshing and
   * setRefreshing.
   */
  void setNativeRefreshing(T view, boolean value);
  void setRefreshing(T view, boolean value);
  void setProgressBackgroundColor(T view, Integer color);
  /**
   * Colors arrive as an array, while the background color is a single boxed Integer.
   */
  void setColors(T view, ReadableArray value);
  void setProgressViewOffset(T view, float value);
  void setSize(T view, String value);
}
