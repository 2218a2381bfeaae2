// Stand-in for CodePush of react-native-code-push (npm package, built by Gradle only) under its
// short name: the shared instance l and the path of the JavaScript bundle to run, which is the
// installed update's bundle when CodePush has one on disk and the APK's bundle otherwise.
package com.microsoft.codepush.react;

import android.content.Context;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public final class a_2 implements ReactPackage {
  public static final String BUNDLE_NAME = "index.android.bundle";

  public static a_2 l;

  private final File codePushPath;

  public a_2(Context context) {
    codePushPath = new File(context.getFilesDir(), "CodePush");
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Gives no native module, unlike react-native-code-push, whose package registers its CodePush
    // native module and its dialog module here.
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  /** The bundle of the current update (codepush.json names its folder), else the APK's asset. */
  public String c() {
    File status = new File(codePushPath, "codepush.json");
    if (status.isFile()) {
      try {
        String hash =
            new JSONObject(new String(Files.readAllBytes(status.toPath()), StandardCharsets.UTF_8))
                .optString("currentPackage", "");
        File bundle = new File(new File(codePushPath, hash), BUNDLE_NAME);
        if (!hash.isEmpty() && bundle.isFile()) {
          return bundle.getAbsolutePath();
        }
      } catch (Exception e) {
        // An unreadable status file means no usable update: the APK's bundle runs.
      }
    }
    return "assets://" + BUNDLE_NAME;
  }
}
