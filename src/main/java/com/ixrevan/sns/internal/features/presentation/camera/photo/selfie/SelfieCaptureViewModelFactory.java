/*
 * Creates the selfie capture view model from values in the SavedStateHandle, which the saved-state
 * factory seeds from the default-arguments bundle given at construction, plus repositories from
 * AppDependencies.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.DocumentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelfieCaptureViewModelFactory extends AbstractSavedStateViewModelFactory {

    @NotNull
    public final AppDependencies dependencies;

    public SelfieCaptureViewModelFactory(@NotNull SavedStateRegistryOwner owner, @NotNull AppDependencies appDependencies, @Nullable Bundle bundle) {
        super(owner, bundle);
        this.dependencies = appDependencies;
    }

    @Override
    @NotNull
    public ViewModel create(@NotNull String str, @NotNull Class cls, @NotNull SavedStateHandle savedStateHandle) {
        DocumentType.Companion companion = DocumentType.Companion;
        // Document type and country code are cast to String, so a value of another type under
        // these keys throws ClassCastException; a missing key yields null.
        Object documentType = savedStateHandle.get("EXTRA_DOCUMENT_TYPE");
        Object countryCode = savedStateHandle.get("EXTRA_COUNTRY_CODE");
        // A missing gallery flag counts as false.
        Boolean galleryAvailable = (Boolean) savedStateHandle.get("EXTRA_GALLERY_AVAILABLE");
        // The second constructor argument is always null here, and the handle itself is passed on
        // to the view model.
        SelfieCaptureViewModel selfieCaptureViewModel = new SelfieCaptureViewModel(companion.fromString((String) documentType), null, (String) countryCode, galleryAvailable != null ? galleryAvailable.booleanValue() : false, this.dependencies.getCommonRepository(), this.dependencies.getDataRepository(), savedStateHandle);
        return selfieCaptureViewModel;
    }
}
