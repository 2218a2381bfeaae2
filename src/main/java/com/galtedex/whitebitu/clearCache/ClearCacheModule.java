/*
 * Exposes a React Native method that empties the app's external cache directory and its external
 * files directory. clearAppCache queues clearCache on a background thread, so the JavaScript call
 * returns at once. clearCache then passes each directory to clearCacheFolder, which deletes
 * children depth-first but leaves the two top directories in place.
 */
package com.galtedex.whitebitu.clearCache;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClearCacheModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "ClearCache";
  /**
   * One worker thread per module instance, so tasks queued by repeated calls run in order and
   * never overlap.
   */
  private final ExecutorService executor;

  public ClearCacheModule(ReactApplicationContext context) {
    super(context);
    this.executor = Executors.newSingleThreadExecutor();
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  // Recursively deletes the contents of the given directory, keeping the directory itself
  private void clearCacheFolder(final File dir) {
    // Either directory getter returns null when shared storage is unavailable, which this guard
    // turns into a no-op.
    if ((dir == null) || (!dir.isDirectory())) {
      return;
    }
    try {
      File[] files = dir.listFiles();
      if (files != null) {
        for (File child : files) {
          // A subdirectory is emptied first because File.delete cannot remove a non-empty
          // directory; delete's boolean result is ignored, so anything undeletable stays.
          if (child.isDirectory()) {
            clearCacheFolder(child);
          }
          child.delete();
        }
      }
    } catch (Exception e) {
    }
  }

  @ReactMethod
  public void clearAppCache() {
    executor.execute(() -> {
      try {
        clearCache();
      } catch (Exception e) {
        SentryLogcatAdapter.e("ClearCache", "Error while clearing cache", e);
      }
    });
  }

  public void clearCache() {
    File cacheDir = getReactApplicationContext().getExternalCacheDir();
    clearCacheFolder(cacheDir);
    // Passing null selects the root of the app's external files area, so everything under it is
    // removed, not just one typed subfolder.
    clearCacheFolder(getReactApplicationContext().getExternalFilesDir(null));
  }

}
