/*
 * Base class of StockWidgetService that gives the service its injected members from Hilt's service
 * component.
 */
package com.galtedex.ui.widget;

import android.widget.RemoteViewsService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of {@link StockWidgetService}, as Hilt writes it for an @AndroidEntryPoint
 * service: members are injected from the application's service component in onCreate, before
 * anything else runs, and only once.
 */
public abstract class Hilt_StockWidgetService extends RemoteViewsService implements GeneratedComponentManagerHolder {
  private ServiceComponentManager componentManager;

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // The flag keeps a repeated onCreate from injecting again.
    if (!injected) {
      injected = true;
      ((StockWidgetService_GeneratedInjector) generatedComponent()).injectStockWidgetService(UnsafeCasts.<StockWidgetService>unsafeCast(this));
    }
    // Runs after injection, so the subclass's fields are already set by the time the platform's
    // onCreate work happens.
    super.onCreate();
  }

  @Override
  public final synchronized ServiceComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ServiceComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Returns the manager's component, which onCreate casts to the injector interface.
    return componentManager().generatedComponent();
  }
}
