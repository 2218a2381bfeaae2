/*
 * Declares three operations a view manager must implement to draw, clear or trace-highlight
 * elements on a view of type T, taking arrays from the JavaScript side.
 */
package app.views;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface ElementsHighlightDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void highlightElements(T view, ReadableArray value);
  void clearElementsHighlights(T view);
  void highlightTraceUpdates(T view, ReadableArray value);
}
