/*
 * Declares the property setters for an SVG group view of type T. The set covers fill, stroke,
 * clipping, markers, transform matrix, display and font. Props whose JavaScript type can vary are
 * passed as Dynamic, so the implementation checks the actual type at runtime. Enumerated props
 * such as fillRule and strokeLinecap arrive as plain ints.
 */
package app.views;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface SvgGroupDelegate<T extends View> extends ViewManagerWithGeneratedInterface {
  /**
   * Dynamic lets fill be read as whichever type the JavaScript side sent.
   */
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
  /**
   * The prop list and the matrix arrive as raw ReadableArray values and are left for the
   * implementation to interpret.
   */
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
   * Font props appear here and on SvgShapeDelegate but not on SvgPathDelegate.
   */
  void setFont(T view, Dynamic value);
  void setFontSize(T view, Dynamic value);
  void setFontWeight(T view, Dynamic value);
}
