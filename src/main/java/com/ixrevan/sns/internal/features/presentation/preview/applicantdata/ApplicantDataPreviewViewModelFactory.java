/*
 * Creates the applicant-data preview view model for one document. It passes along the
 * SavedStateHandle, the container's repositories and app config, a document interactor built over
 * the same two repositories, and a fresh date formatter.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.DateFormatter;
import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.DocumentInteractor;

public final class ApplicantDataPreviewViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final AppDependencies dependencies;

    /**
     * The bundle goes only to the superclass, as defaults for the SavedStateHandle that create
     * later receives.
     */
    public ApplicantDataPreviewViewModelFactory(Document document, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // The key and class are ignored. Each call builds new DocumentInteractor and DateFormatter
        // instances instead of sharing them across view models.
        return new ApplicantDataPreviewViewModel(this.document, handle, this.dependencies.commonRepository(), this.dependencies.dynamicRepository(), new DocumentInteractor(this.dependencies.commonRepository(), this.dependencies.dynamicRepository()), new DateFormatter(), this.dependencies.appConfig());
    }
}
