/*
 * Declares the progress bar setters that a React Native view manager for a view of type T must
 * implement, with one method per prop.
 */
package app.views;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface ProgressBarDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void setStyleAttr(T view, String value);
  void setTypeAttr(T view, String value);
  void setColor(T view, Integer color);
  void setAnimating(T view, boolean value);
  void setIndeterminate(T view, boolean value);
  /**
   * Progress arrives as a double. Any range limits are left to the implementation.
   */
  void setProgress(T view, double value);
  void setTestID(T view, String value);
}
