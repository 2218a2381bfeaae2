/*
 * Holds two nested modules for WidgetViewModel: BindsModule exposes it as a ViewModel through the
 * abstract binds method, and KeyModule.provide always returns true.
 */
package com.galtedex.ui.widget.ui.viewModel;

import androidx.lifecycle.ViewModel;

public final class WidgetViewModel_HiltModules {
  private WidgetViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WidgetViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
