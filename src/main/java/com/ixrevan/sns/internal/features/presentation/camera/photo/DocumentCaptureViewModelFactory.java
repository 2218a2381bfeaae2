/*
 * Supplies the document capture screen's view model on each create call, using repositories from
 * AppDependencies and new interactor instances. The document type given at construction and a
 * prefill country read from the arguments bundle are passed in with them.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.domain.CountryInteractor;
import com.ixrevan.sns.internal.features.domain.IdentityTypesInteractor;
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceInteractor;
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceMapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DocumentCaptureViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * This is the same bundle handed to the superclass as default arguments; it is read directly
     * here and may be null.
     */
    public final Bundle arguments;

    @NotNull
    public final AppDependencies dependencies;

    @Nullable
    public final String documentType;

    public DocumentCaptureViewModelFactory(SavedStateRegistryOwner owner, @Nullable String str, @NotNull AppDependencies appDependencies, @Nullable Bundle bundle) {
        super(owner, bundle);
        // Stored as given and passed unchanged to every view model this factory creates.
        this.documentType = str;
        this.dependencies = appDependencies;
        this.arguments = bundle;
    }

    @Override
    @NotNull
    public ViewModel create(@NotNull String str, @NotNull Class cls, @NotNull SavedStateHandle savedStateHandle) {
        // The key, requested class and saved state handle are not used, and a
        // DocumentCaptureViewModel is returned whatever class is asked for.
        BaseBundle bundle = this.arguments;
        // Null when there is no bundle or it has no "extra_prefill_country" string.
        String prefillCountry = bundle != null ? bundle.getString("extra_prefill_country") : null;
        // CountryInteractor and the view model share the same common and data repositories from
        // dependencies.
        DocumentCaptureViewModel viewModel = new DocumentCaptureViewModel(this.documentType, prefillCountry, this.dependencies.getCommonRepository(), this.dependencies.getDataRepository(), this.dependencies.getSettingsRepository(), new CountryInteractor(this.dependencies.getCommonRepository(), this.dependencies.getDataRepository()), new IdentityTypesInteractor(this.dependencies), new EkycSourceMapper(), new EkycSourceInteractor(this.dependencies.getDataRepository()));
        return viewModel;
    }
}
