/*
 * Declares the drawer property setters and the two drawer commands that a React Native view
 * manager for a view of type T must implement.
 */
package app.views;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface DrawerLayoutDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  /**
   * Unlike the setters below, openDrawer and closeDrawer take no value; they act on the view only.
   */
  void openDrawer(T view);
  void closeDrawer(T view);
  void setDrawerPosition(T view, String value);
  void setDrawerWidth(T view, Float value);
  void setDrawerBackgroundColor(T view, Integer color);
  void setDrawerLockMode(T view, String value);
  void setKeyboardDismissMode(T view, String value);
  void setStatusBarBackgroundColor(T view, Integer color);
}
