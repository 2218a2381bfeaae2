/*
 * Dagger Factory for KeyModule.provide, whose get boxes the constant true into a Boolean. create
 * always returns one shared instance held in InstanceHolder; that instance is built on first use,
 * because the nested class is loaded only when create first reads it.
 */
package com.galtedex.ui.widget.ui.viewModel;

import dagger.internal.Factory;

public final class WidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WidgetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
