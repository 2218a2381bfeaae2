/*
 * Creates the consent view model from the common, data, applicant and settings repositories in
 * AppDependencies, a new ConsentInteractor built over the same dependencies, and the saved state
 * handle.
 */
package com.ixrevan.sns.internal.features.presentation.consent;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.domain.ConsentInteractor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentViewModelFactory extends AbstractSavedStateViewModelFactory {

    @NotNull
    public final AppDependencies dependencies;

    public ConsentViewModelFactory(@NotNull SavedStateRegistryOwner owner, @NotNull AppDependencies appDependencies, @Nullable Bundle bundle) {
        super(owner, bundle);
        this.dependencies = appDependencies;
    }

    @Override
    @NotNull
    public ViewModel create(@NotNull String str, @NotNull Class cls, @NotNull SavedStateHandle savedStateHandle) {
        // The key and requested class are ignored, so a ConsentViewModel is returned for any
        // request, and each call builds a separate ConsentInteractor.
        ConsentViewModel consentViewModel = new ConsentViewModel(this.dependencies.getCommonRepository(), this.dependencies.getDataRepository(), this.dependencies.getApplicantRepository(), new ConsentInteractor(this.dependencies), this.dependencies.getSettingsRepository(), savedStateHandle);
        return consentViewModel;
    }
}
