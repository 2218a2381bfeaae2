/*
 * Builds the application-wide injection component on first request, through a supplier that passes
 * this application into ApplicationContextModule. The application itself is injected once, in
 * onCreate. Sentry's AppStartMetrics calls bracket both injection and the base onCreate, so
 * start-up timing covers both.
 */
package com.galtedex.whitebitu;

import androidx.multidex.MultiDexApplication;

import io.sentry.android.core.performance.AppStartMetrics;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  /**
   * The supplier is handed to the manager and not called here, so no component is built while the
   * application object is constructed.
   */
  private final ApplicationComponentManager componentManagerHolder =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerMainApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MainApplication.this))
              .build();
        }
      });

  public final ApplicationComponentManager getComponentManager() {
    return componentManagerHolder;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainApplication_GeneratedInjector) generatedComponent()).injectMainApplication((MainApplication) UnsafeCasts.<Object>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    AppStartMetrics.onApplicationCreate(this);
    // Injection comes before super.onCreate(), so injected fields are set before the base class's
    // creation work runs.
    inject();
    super.onCreate();
    AppStartMetrics.onApplicationPostCreate(this);
  }
}
