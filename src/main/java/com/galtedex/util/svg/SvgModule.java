/*
 * Configures Glide for the app: it raises logging and registers an InputStream-to-SVG decoder and
 * an SVG-to-PictureDrawable transcoder, so Glide can turn a loaded stream into a drawable picture.
 */
package com.galtedex.util.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import app.core.ui.svg.ColumnLinePainter;
import app.core.ui.svg.PaletteOhlcAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public final class SvgModule extends AppGlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    // 2 is android.util.Log.VERBOSE, so Glide logs at its most detailed level.
    builder.setLogLevel(2);
  }

  @Override
  public void registerComponents(Context context, Glide glide,
      Registry registry) {
    registry.register(SVG.class, PictureDrawable.class,
        new ColumnLinePainter());
    registry.append("legacy_append", InputStream.class, SVG.class,
        new PaletteOhlcAdapter());
  }
}
