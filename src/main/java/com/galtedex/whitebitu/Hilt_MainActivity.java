package com.galtedex.whitebitu;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactActivity;

import d.b_2;

import ub.g_2;

/**
 * Injection is registered in the constructor so it runs when the activity first gets a context,
 * which comes before the rest of onCreate.
 */
public abstract class Hilt_MainActivity extends ReactActivity implements wb.b_2 {

  private volatile ub.a_2 componentManagerInstance;

  private final Object componentManagerLock = new Object();

  private g_2 savedStateHandleHolder;

  private boolean injected = false;

  Hilt_MainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the application and the creation extras are available to the
    // holder.
    initSavedStateHandleHolder();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tb.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandleHolder() {
    // If the application does not implement wb.b_2, savedStateHandleHolder stays null, and
    // onDestroy checks for that.
    if (getApplication() instanceof wb.b_2) {
      savedStateHandleHolder =
          componentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  /**
   * @return A component managing the component lifecycle for this activity.
   */
  public final ub.a_2 componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
    // manager exists, and the lock ensures only one manager is ever created per activity.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the activity component manager. This method can be overridden if an activity
   * needs to return a different component manager than the default.
   *
   * @return The component manager used to access generated components.
   */
  protected ub.a_2 createComponentManager() {
    return new ub.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeat calls no-ops, so members are injected at most once even if the context
    // listener fires again.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) wb.d_2.a(this));
    }
  }
}
