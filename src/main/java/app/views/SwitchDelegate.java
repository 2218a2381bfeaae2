/*
 * Declares the switch setters that a React Native view manager for a view of type T must
 * implement. State is set through several boolean setters, and colors are set through boxed
 * Integers that may be null.
 */
package app.views;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface SwitchDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  /**
   * setValue, setOn and setNativeValue each take a boolean state, so an implementation must handle
   * all three.
   */
  void setValue(T view, boolean value);
  void setDisabled(T view, boolean value);
  void setOn(T view, boolean value);
  void setNativeValue(T view, boolean value);
  /**
   * The track and thumb colors are set through two families, ...ForFalse/ForTrue and ...TintColor,
   * both taking Integer.
   */
  void setTrackColorForFalse(T view, Integer color);
  void setTrackColorForTrue(T view, Integer color);
  void setThumbColor(T view, Integer color);
  void setThumbTintColor(T view, Integer color);
  void setTrackTintColor(T view, Integer color);
  void setEnabled(T view, boolean value);
}
