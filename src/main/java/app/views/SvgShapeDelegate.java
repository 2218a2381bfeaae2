/*
 * Declares the property setters for an SVG shape view of type T. It repeats the group delegate's
 * paint, clip, marker, transform and font setters, and adds x, y, width and height. Geometry
 * values are Dynamic, so each may arrive as a number or another JavaScript type and is resolved by
 * the implementation.
 */
package app.views;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface SvgShapeDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  void setFill(T view, Dynamic value);
  void setFillOpacity(T view, float value);
  void setFillRule(T view, int value);
  void setStroke(T view, Dynamic value);
  void setStrokeOpacity(T view, float value);
  void setStrokeWidth(T view, Dynamic value);
  void setStrokeLinecap(T view, int value);
  void setStrokeLinejoin(T view, int value);
  void setStrokeDasharray(T view, Dynamic value);
  void setStrokeDashoffset(T view, float value);
  void setStrokeMiterlimit(T view, float value);
  void setClipRule(T view, int value);
  void setPropList(T view, ReadableArray value);
  void setVectorEffect(T view, int value);
  void setClipPath(T view, String value);
  void setMask(T view, String value);
  void setMarkerStart(T view, String value);
  void setMarkerMid(T view, String value);
  void setMarkerEnd(T view, String value);
  void setMatrix(T view, ReadableArray value);
  void setColor(T view, Integer color);
  void setPointerEvents(T view, String pointerEvents);
  void setName(T view, String value);
  void setDisplay(T view, String value);
  void setResponsible(T view, boolean value);
  void setFilter(T view, String value);
  /**
   * Font setters use Dynamic, matching the group delegate.
   */
  void setFont(T view, Dynamic value);
  void setFontSize(T view, Dynamic value);
  void setFontWeight(T view, Dynamic value);
  /**
   * These four geometry setters are the additions over the group delegate.
   */
  void setX(T view, Dynamic value);
  void setY(T view, Dynamic value);
  void setWidth(T view, Dynamic value);
  void setHeight(T view, Dynamic value);
}
