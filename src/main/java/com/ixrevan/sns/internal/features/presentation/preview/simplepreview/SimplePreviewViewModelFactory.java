/*
 * Builds the simple photo preview view model from a preview with quality data and the two
 * repositories taken from the dependency container.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreviewWithQuality;

public final class SimplePreviewViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final PhotoPreviewWithQuality preview;

    public final Bundle arguments;

    public final AppDependencies dependencies;

    public SimplePreviewViewModelFactory(PhotoPreviewWithQuality photoPreviewWithQuality, SavedStateRegistryOwner owner, Bundle bundle, AppDependencies appDependencies) {
        super(owner, bundle);
        this.preview = photoPreviewWithQuality;
        // Also passed to the superclass as default saved state.
        this.arguments = bundle;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // Unlike the other factories here, this one does not pass the SavedStateHandle on, so the
        // view model's inputs are only the preview and the two repositories.
        return new SimplePreviewViewModel(this.preview, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
    }
}
