package com.galtedex.ui.widget.configure;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactActivity;

import ub.g_2;

public abstract class Hilt_StockWidgetOrderActivity extends ReactActivity implements wb.b_2 {
    /**
     * Volatile so that the double-checked creation in componentManagerInternal hands other threads
     * a fully built object.
     */
    private volatile ub.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Ensures only the first context-available callback injects, even if it fires more than once.
     */
    private boolean injected = false;

    Hilt_StockWidgetOrderActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits until a context is available, so injected fields can be used once
        // super.onCreate has returned.
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private g_2 savedStateHandleHolder;

    private void initSavedStateHandleHolder() {
        // When the application does not implement wb.b_2, the holder stays null, which onDestroy
        // checks for.
        if (getApplication() instanceof wb.b_2) {
            savedStateHandleHolder = componentManagerInternal().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public wb.b_2 componentManager() {
        return componentManagerInternal();
    }

    protected ub.a_2 createComponentManager() {
        return new ub.a_2(this);
    }

    public final ub.a_2 componentManagerInternal() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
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
            // Set before injecting, so a failure during injection is not retried on a later
            // callback.
            injected = true;
            ((StockWidgetOrderActivity_GeneratedInjector) generatedComponent()).injectStockWidgetOrderActivity((StockWidgetOrderActivity) wb.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return tb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never ran or skipped setting up the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
