/*
 * Declares the button setters that GooglePayButtonPropertyUpdater calls, after it converts each
 * incoming prop value to the parameter types shown here.
 */
package app.views;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface GooglePayButtonDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void setType(T view, int type);
  void setTheme(T view, int theme);
  void setRadius(T view, int radius);
  void setAllowedPaymentMethods(T view, ReadableArray value);
}
