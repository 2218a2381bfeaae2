/*
 * Declares the blur-related property setters that a React Native view manager for a view of type T
 * must implement; each setter receives the target view plus the incoming prop value.
 */
package app.views;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface BlurViewDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void setBlurAmount(T view, int value);
  void setBlurType(T view, String value);
  void setBlurRadius(T view, int value);
  void setDownsampleFactor(T view, int value);
  /**
   * The color is a boxed Integer rather than an int, so a null value can reach the implementation.
   */
  void setOverlayColor(T view, Integer value);
  void setEnabled(T view, boolean value);
  void setAutoUpdate(T view, boolean value);
}
