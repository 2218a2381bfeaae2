/*
 * Base activity for StockWidgetOrderActivity that adds Hilt injection to a React Native
 * ReactActivity. The constructor registers a context-available listener, so inject runs once a
 * Context exists, during super.onCreate. inject takes the activity component from a lazily built
 * ActivityComponentManager and calls injectStockWidgetOrderActivity on it through
 * StockWidgetOrderActivity_GeneratedInjector. After injection, onCreate fetches a
 * SavedStateHandleHolder from the same manager, and onDestroy clears it, so those two callbacks
 * bracket the holder's use.
 */
package com.galtedex.ui.widget.configure;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StockWidgetOrderActivity extends ReactActivity implements GeneratedComponentManager<Object> {
    /**
     * The field is volatile so that the double-checked lock in componentManagerInternal shows
     * other threads a fully built manager, not a half-initialised one.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes inject a one-shot: later calls do nothing, so fields are injected at most once per
     * activity instance.
     */
    private boolean injected = false;

    Hilt_StockWidgetOrderActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    private void initSavedStateHandleHolder() {
        // When the application does not implement GeneratedComponentManager, the holder stays null, which onDestroy
        // checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManagerInternal().getSavedStateHandleHolder();
            // An invalid holder is given the activity's default ViewModel creation extras before
            // use.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public GeneratedComponentManager<Object> componentManager() {
        return componentManagerInternal();
    }

    /**
     * Subclasses may override this to supply a different manager; componentManagerInternal calls
     * it at most once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManagerInternal() {
        // The first null check avoids locking once the manager exists; the second, inside the
        // lock, stops two threads that both passed the first check from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so a reentrant call to inject does not
            // inject a second time.
            injected = true;
            ((StockWidgetOrderActivity_GeneratedInjector) generatedComponent()).injectStockWidgetOrderActivity((StockWidgetOrderActivity) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity ViewModel factory, so ViewModels
        // requested from this activity go through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
