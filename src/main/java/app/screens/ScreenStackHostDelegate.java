/*
 * Contract for a host that keeps a list of Screens, adds and removes them, reports view changes,
 * and exposes its activity, React context, fragment, top status and header config.
 */
package app.screens;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.ReactContext;
import com.swmansion.rnscreens.a_2;

import java.util.List;

public interface ScreenStackHostDelegate extends a_2 {
  List getScreens();
  void addScreen(Screen screen);
  void removeScreen(Screen screen);
  void onViewChanged();
  Activity findActivity();
  ReactContext getReactContext();
  Fragment getFragment();
  boolean isOnTop();
  HeaderConfig getHeaderConfig();
}
