/*
 * View that hands all drawing to a HoleDrawer, built as a CameraDrawer from a title, hint and
 * preview type plus two colors resolved from resources. Title and hint may come from XML; the
 * preview type only from its setter. Each setter stores the value, passes it to the current
 * drawer, then replaces that drawer with a freshly built one and invalidates.
 */
package com.galtedex.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.core.common.context.extensions.MarketActivityDao;
import app.core.ui.camera.CameraDrawer;
import app.core.ui.camera.HoleDrawer;

import com.galtedex.android.R;

public final class HoleView extends View {
  public HoleDrawer drawer;
  public String title;
  public String hint;
  public String previewType;

  public HoleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs,
        R.styleable.HoleView,
        0,
        0);

    try {
      // Styleable index 1 holds the title and 0 the hint; either is null when absent.
      this.title = array.getString(1);
      this.hint = array.getString(0);
    } finally {
      array.recycle();
    }

    // Without this, a plain View may skip onDraw entirely.
    this.setWillNotDraw(false);
    // Runs after title and hint are read so the first drawer already carries them.
    this.setDrawer(this.getCameraDrawer());
  }

  private final CameraDrawer getCameraDrawer() {
    int backgroundColor = MarketActivityDao.Companion.resolveColor(this.getContext(), R.color.background_13);
    CameraDrawer cameraDrawer = new CameraDrawer(backgroundColor,
        MarketActivityDao.Companion.resolveColor(this.getContext(), R.color.goldSecondary));
    String title = this.title;
    // Null values are skipped, leaving the CameraDrawer's own defaults in place.
    if (title != null) {
      cameraDrawer.title = title;
    }

    String hint = this.hint;
    if (hint != null) {
      cameraDrawer.hint = hint;
    }

    String previewType = this.previewType;
    if (previewType != null) {
      cameraDrawer.type = previewType;
    }

    return cameraDrawer;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    HoleDrawer drawer = this.drawer;
    if (drawer != null) {
      // The center is passed as integer halves, e.g. a width of 301 gives 150.
      drawer.draw(canvas,
          this.getWidth(),
          this.getHeight(),
          this.getWidth() / 2,
          this.getHeight() / 2);
    }
  }

  public final void setDrawer(HoleDrawer drawer) {
    this.drawer = drawer;
    // invalidate schedules a redraw with the new drawer.
    this.invalidate();
  }

  public final void setHint(String hint) {
    this.hint = hint;
    HoleDrawer drawer = this.drawer;
    if (drawer != null) {
      drawer.setHint(hint);
    }

    this.setDrawer(this.getCameraDrawer());
  }

  public final void setPreviewType(String type) {
    this.previewType = type;
    HoleDrawer drawer = this.drawer;
    if (drawer != null) {
      drawer.setType(type);
    }

    this.setDrawer(this.getCameraDrawer());
  }

  public final void setTitle(String title) {
    this.title = title;
    HoleDrawer drawer = this.drawer;
    if (drawer != null) {
      drawer.setTitle(title);
    }

    this.setDrawer(this.getCameraDrawer());
  }
}
