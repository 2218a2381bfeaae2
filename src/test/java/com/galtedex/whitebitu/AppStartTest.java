/*
 * Exercises the app's real start under Robolectric. The application must be MainApplication, and
 * the launch intent resolves to an alias whose target is MainActivity, which is then driven to
 * RESUMED. A second test reads the React host's private delegate by reflection and checks that its
 * packages include the app's own. dump renders a view tree for the printout.
 */
package com.galtedex.whitebitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import com.evvidor.LibsodiumPackage;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.runtime.ReactHostDelegate;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactSurfaceView;
import com.galtedex.whitebitu.utils.update.UpdatePackage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: the Application that the manifest names (MainApplication, after the JVM setup of
 * JvmReactHostSetup), then the launcher activity, resumed. Prints the view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void applicationStartsThenLauncherActivityResumes() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof MainApplication);

    // the launcher is MainActivity under its alias MainActivityDefault (the app icon's alias)
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // ActivityInfo.targetActivity is filled only for an activity-alias, so this compares the
    // alias's target with MainActivity's class name.
    assertEquals(MainActivity.class.getName(),
        app.getPackageManager().getActivityInfo(launch.getComponent(), 0).targetActivity);
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, launch).setup();
    MainActivity activity = controller.get();
    assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    // No JavaScript bundle is part of the project: the React surface is shown and stays empty.
    ViewGroup content = activity.findViewById(android.R.id.content);
    System.out.println(dump(content, ""));
    // Only the type of the first child of the content frame is checked, not its contents.
    assertTrue(content.getChildAt(0) instanceof ReactSurfaceView);
  }

  @Test
  public void theHostGetsTheAppsOwnPackages() throws Exception {
    // The name must match ReactHostImpl's private field exactly, or getDeclaredField throws
    // NoSuchFieldException and the test fails.
    Field delegate = ReactHostImpl.class.getDeclaredField("reactHostDelegate");
    delegate.setAccessible(true);
    ReactHost host = ((MainApplication) RuntimeEnvironment.getApplication()).getReactHost();
    List<String> packages = new ArrayList<>();
    for (ReactPackage p : ((ReactHostDelegate) delegate.get(host)).getReactPackages()) packages.add(p.getClass().getName());
    // containsAll accepts extra packages in the list. The whole list is used as the failure
    // message, so a miss shows every class name.
    assertTrue(packages.toString(), packages.containsAll(List.of(AppPackage.class.getName(),
        UpdatePackage.class.getName(), LibsodiumPackage.class.getName())));
  }

  /**
   * Works depth-first: a view's line comes before its children, and each level adds two spaces of
   * indent. A frame holding one childless view gives two lines, the second indented by two spaces.
   */
  static String dump(View v, String indent) {
    StringBuilder b = new StringBuilder(indent + v.getClass().getName() + "\n");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) b.append(dump(g.getChildAt(i), indent + "  "));
    }
    return b.toString();
  }
}
