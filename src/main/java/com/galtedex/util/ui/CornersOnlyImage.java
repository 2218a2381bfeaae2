/*
 * Image view that draws four corner brackets, each a quarter-circle arc with a straight line along
 * both adjoining edges, before the image itself. Radius, bracket length, stroke width and color
 * are read from XML attributes once in the constructor and fixed after that; onDraw recomputes
 * each arc's center in scratch fields and insets every shape by the stroke width from the canvas
 * edges.
 */
package com.galtedex.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.display.ColorUtils;

import com.galtedex.android.R;

public final class CornersOnlyImage extends AppCompatImageView {
  public final Paint arcPaint;
  public final Paint linePaint;
  public final RectF arcBounds;
  public final float cornerRadius;
  public final float cornerLength;
  public final float strokeWidth;
  public final int strokeColor;
  /**
   * Scratch center of the arc being drawn; overwritten for every corner in onDraw.
   */
  public float arcCenterX;
  public float arcCenterY;
  public CornersOnlyImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.arcPaint = new Paint();
    this.linePaint = new Paint();
    this.arcBounds = new RectF();
    // Styleable indices used: 0 radius, 1 color, 2 bracket length, 3 stroke width.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornersOnlyImage, 0, 0);

    try {
      // Dimensions fall back to a 1dp radius, 10dp length and 1dp stroke when an attribute is not
      // set.
      this.cornerRadius = (float) array.getDimensionPixelSize(0, ColorUtils.dpToPx(1));
      this.cornerLength = (float)
          array.getDimensionPixelSize(2, ColorUtils.dpToPx(10));
      this.strokeWidth = (float) array.getDimensionPixelSize(3, ColorUtils.dpToPx(1));
      // -16777216 is 0xFF000000, opaque black.
      this.strokeColor = array.getColor(1, -16777216);
    } finally {
      // Recycled in finally so the TypedArray is returned even if a read throws.
      array.recycle();
    }

    this.arcPaint.setColor(this.strokeColor);
    this.arcPaint.setDither(true);
    this.arcPaint.setStyle(Paint.Style.STROKE);
    this.arcPaint.setStrokeJoin(Paint.Join.ROUND);
    // Round caps round off the arc ends where they meet the straight lines.
    this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
    this.arcPaint.setPathEffect(new CornerPathEffect(this.cornerRadius));
    this.arcPaint.setAntiAlias(true);
    this.arcPaint.setStrokeWidth(this.strokeWidth);
    this.linePaint.setColor(this.strokeColor);
    this.linePaint.setDither(true);
    this.linePaint.setStyle(Paint.Style.STROKE);
    // Lines keep the default butt cap, so they end flat at their exact coordinates.
    this.linePaint.setStrokeJoin(Paint.Join.BEVEL);
    this.linePaint.setAntiAlias(true);
    this.linePaint.setStrokeWidth(this.strokeWidth);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (canvas != null) {
      // Each corner: a quarter arc plus a short line along both adjoining edges
      this.arcCenterY = this.cornerRadius + this.strokeWidth;
      this.arcCenterX = this.cornerRadius + this.strokeWidth;
      this.arcBounds.set(this.arcCenterX - this.cornerRadius,
          this.arcCenterY - this.cornerRadius,
          this.arcCenterX + this.cornerRadius,
          this.arcCenterY + this.cornerRadius);
      // Android angles run clockwise from 3 o'clock, so start 180 with sweep 90 traces from the
      // left point up to the top point.
      canvas.drawArc(this.arcBounds, 180.0F, 90.0F, false, this.arcPaint);
      // Top edge line: from the arc's top point at x = r+s rightwards by the bracket length L,
      // e.g. 6 to 36 for r = 3, s = 3, L = 30.
      canvas.drawLine(this.cornerRadius + this.strokeWidth,
          this.strokeWidth,
          this.cornerRadius + this.cornerLength + this.strokeWidth,
          this.strokeWidth,
          this.linePaint);
      canvas.drawLine(this.strokeWidth,
          this.cornerRadius + this.strokeWidth,
          this.strokeWidth,
          this.cornerRadius + this.cornerLength + this.strokeWidth,
          this.linePaint);
      // The top-right corner mirrors the first along x: centers are taken from canvas width minus
      // r+s, and lines run leftwards from the arc.
      this.arcCenterY = this.cornerRadius + this.strokeWidth;
      this.arcCenterX = (float) canvas.getWidth()
          - this.cornerRadius - this.strokeWidth;
      this.arcBounds.set(this.arcCenterX - this.cornerRadius,
          this.arcCenterY - this.cornerRadius,
          this.arcCenterX + this.cornerRadius,
          this.arcCenterY + this.cornerRadius);
      // Start -90 with sweep 90 goes from the top point to the right point.
      canvas.drawArc(this.arcBounds, -90.0F, 90.0F, false, this.arcPaint);
      canvas.drawLine((float) canvas.getWidth() - this.cornerRadius
              - this.strokeWidth,
          this.strokeWidth,
          (float) canvas.getWidth() - this.cornerRadius
              - this.cornerLength
              - this.strokeWidth,
          this.strokeWidth,
          this.linePaint);
      canvas.drawLine((float) canvas.getWidth() - this.strokeWidth,
          this.cornerRadius + this.strokeWidth,
          (float) canvas.getWidth() - this.strokeWidth,
          this.cornerRadius
              + this.cornerLength
              + this.strokeWidth,
          this.linePaint);
      // Bottom-right corner: both coordinates mirrored, arc from 0 (right) to 90 (bottom).
      this.arcCenterY = (float) canvas.getHeight()
          - this.cornerRadius - this.strokeWidth;
      this.arcCenterX = (float) canvas.getWidth()
          - this.cornerRadius - this.strokeWidth;
      this.arcBounds.set(this.arcCenterX - this.cornerRadius,
          this.arcCenterY - this.cornerRadius,
          this.arcCenterX + this.cornerRadius,
          this.arcCenterY + this.cornerRadius);
      canvas.drawArc(this.arcBounds, 0.0F, 90.0F, false, this.arcPaint);
      canvas.drawLine((float) canvas.getWidth() - this.strokeWidth,
          (float) canvas.getHeight()
              - this.cornerRadius - this.strokeWidth,
          (float) canvas.getWidth() - this.strokeWidth,
          (float) canvas.getHeight() - this.cornerRadius
              - this.cornerLength
              - this.strokeWidth,
          this.linePaint);
      canvas.drawLine((float) canvas.getWidth() - this.cornerRadius
              - this.strokeWidth,
          (float) canvas.getHeight() - this.strokeWidth,
          (float) canvas.getWidth() - this.cornerRadius
              - this.cornerLength
              - this.strokeWidth,
          (float) canvas.getHeight() - this.strokeWidth,
          this.linePaint);
      // Bottom-left corner: arc from 90 (bottom) to 180 (left), lines along the bottom and left
      // edges.
      this.arcCenterY = (float) canvas.getHeight() - this.cornerRadius
          - this.strokeWidth;
      this.arcCenterX = this.cornerRadius + this.strokeWidth;
      this.arcBounds.set(this.arcCenterX - this.cornerRadius,
          this.arcCenterY - this.cornerRadius,
          this.arcCenterX + this.cornerRadius,
          this.arcCenterY + this.cornerRadius);
      canvas.drawArc(this.arcBounds, 90.0F, 90.0F, false,
          this.arcPaint);
      canvas.drawLine(this.cornerRadius + this.strokeWidth,
          (float) canvas.getHeight() - this.strokeWidth,
          this.cornerRadius + this.cornerLength + this.strokeWidth,
          (float) canvas.getHeight() - this.strokeWidth,
          this.linePaint);
      canvas.drawLine(this.strokeWidth,
          (float) canvas.getHeight() - this.cornerRadius
              - this.strokeWidth,
          this.strokeWidth,
          (float) canvas.getHeight() - this.cornerRadius
              - this.cornerLength
              - this.strokeWidth,
          this.linePaint);
    }

    // The image is drawn after the brackets, so it covers them wherever they overlap.
    super.onDraw(canvas);
  }

}
