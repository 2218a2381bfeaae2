/*
 * Snapshot of a detected object: keeps the source and reads its bounding box and corner points
 * once, at construction.
 */
package app.scan.result;

import android.graphics.Point;
import android.graphics.Rect;

import app.scan.source.DetectedObject;

public final class ScanResult {

  public final DetectedObject source;
  public final Rect bounds;
  public final Point[] corners;

  public ScanResult( DetectedObject source ) {
    this.source = source;
    this.bounds = source.getBoundingBox();
    this.corners = source.getCornerPoints();
  }
}
