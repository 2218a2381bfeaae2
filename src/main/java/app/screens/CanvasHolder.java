/*
 * Mutable holder for a Canvas, a draw time and a View, bound to one ListenerHolder fixed at
 * construction.
 */
package app.screens;

import android.graphics.Canvas;
import android.view.View;

public final class CanvasHolder {
  public final ListenerHolder owner;
  public Canvas canvas;
  public long drawTime;
  public View view;

  public CanvasHolder(ListenerHolder owner) {
    this.owner = owner;
  }
}
