package com.galtedex.whitebitu;

import androidx.multidex.MultiDexApplication;

import io.sentry.android.core.performance.AppStartMetrics;

import ub.d_2;
import ub.f_2;

public abstract class Hilt_MainApplication extends MultiDexApplication implements wb.b_2 {
  /**
   * The singleton component is not built here; the holder calls this factory to build it, with
   * this application as its context.
   */
  private final d_2 componentManagerHolder =
      new d_2(new f_2() {
        @Override
        public Object get() {
          return DaggerMainApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new vb.a_2(Hilt_MainApplication.this))
              .build();
        }
      });

  public final d_2 getComponentManager() {
    return componentManagerHolder;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainApplication_GeneratedInjector) generatedComponent()).injectMainApplication((MainApplication) wb.d_2.a(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection happens between the two start-metric calls and before super.onCreate, so injected
    // fields are set before the base class starts up.
    AppStartMetrics.x(this);
    inject();
    super.onCreate();
    AppStartMetrics.y(this);
  }
}
