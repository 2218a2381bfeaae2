/*
 * Supplies the OTP screen's view model with its arguments bundle, the SavedStateHandle and the
 * container's common and dynamic repositories; the same bundle also seeds the superclass's
 * saved-state defaults.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;

public final class OtpViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Bundle args;

    public final AppDependencies dependencies;

    public OtpViewModelFactory(SavedStateRegistryOwner owner, Bundle bundle, AppDependencies appDependencies) {
        super(owner, bundle);
        this.args = bundle;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        AppDependencies appDependencies = this.dependencies;
        // The key and the requested class are ignored, so every call yields a new OtpViewModel.
        return new OtpViewModel(this.args, handle, appDependencies.commonRepository(), appDependencies.dynamicRepository());
    }
}
