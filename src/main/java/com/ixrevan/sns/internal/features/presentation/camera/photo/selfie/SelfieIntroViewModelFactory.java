/*
 * Creates the selfie intro view model from the same three saved-state keys as the capture factory:
 * document type, gallery flag and country code. Repositories come from AppDependencies.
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

public final class SelfieIntroViewModelFactory extends AbstractSavedStateViewModelFactory {

    @NotNull
    public final AppDependencies dependencies;

    public SelfieIntroViewModelFactory(@NotNull SavedStateRegistryOwner owner, @NotNull AppDependencies appDependencies, @Nullable Bundle bundle) {
        super(owner, bundle);
        this.dependencies = appDependencies;
    }

    @Override
    @NotNull
    public ViewModel create(@NotNull String str, @NotNull Class cls, @NotNull SavedStateHandle savedStateHandle) {
        DocumentType.Companion companion = DocumentType.Companion;
        Object documentType = savedStateHandle.get("EXTRA_DOCUMENT_TYPE");
        // An absent flag means false, so the gallery option stays off unless the flag was stored
        // as true.
        Boolean galleryAvailable = (Boolean) savedStateHandle.get("EXTRA_GALLERY_AVAILABLE");
        // The argument order differs from the capture factory: the gallery flag and handle come
        // before the country code, which is cast to String and may be null.
        SelfieIntroViewModel selfieIntroViewModel = new SelfieIntroViewModel(companion.fromString((String) documentType), this.dependencies.getCommonRepository(), this.dependencies.getDataRepository(), galleryAvailable != null ? galleryAvailable.booleanValue() : false, savedStateHandle, (String) savedStateHandle.get("EXTRA_COUNTRY_CODE"));
        return selfieIntroViewModel;
    }
}
