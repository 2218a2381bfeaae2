/*
 * Builds the selfie preview view model for a fixed document. It gives the view model a
 * SelfieUseCase made from the dependency container, both repositories, a DocumentConfigProvider
 * over those same repositories and the SavedStateHandle. New collaborators are made on each create
 * call.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.DocumentConfigProvider;
import com.ixrevan.sns.internal.features.domain.SelfieUseCase;

public final class SelfieViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final AppDependencies dependencies;

    /**
     * The Bundle is used only as the superclass's default saved state.
     */
    public SelfieViewModelFactory(Document document, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        SelfieUseCase selfieUseCase = new SelfieUseCase(this.dependencies);
        // The config provider wraps the same two repositories that the view model also receives
        // directly.
        return new SelfieViewModel(this.document, handle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository(), selfieUseCase, new DocumentConfigProvider(this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository()));
    }
}
