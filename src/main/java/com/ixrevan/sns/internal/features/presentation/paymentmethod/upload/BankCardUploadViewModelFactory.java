/*
 * Assembles the bank-card upload view model for one document and photo count. It wires in a
 * payment-source capture helper, a key resolver, an upload interactor and the repositories from
 * the dependency container. Each create call builds new logger, helper, resolver and interactor
 * instances, so view models made by one factory do not share them.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.domain.UploadInteractor;
import com.ixrevan.sns.internal.features.domain.documents.DefaultKeyResolver;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;

public final class BankCardUploadViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final AppDependencies dependencies;

    public final Document document;

    public final PhotosAmount photosAmount;

    /**
     * The bundle only seeds the superclass's saved-state defaults; document and photosAmount are
     * kept for create.
     */
    public BankCardUploadViewModelFactory(Document document, PhotosAmount photosAmount, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.photosAmount = photosAmount;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // One logger instance goes to both the capture helper and the outer view model.
        DocCaptureLogger docCaptureLogger = new DocCaptureLogger();
        // The capture helper is created directly for this view model.
        PaymentSourceUploadViewModel paymentSourceUploadViewModel = new PaymentSourceUploadViewModel(this.document, docCaptureLogger);
        // The key, requested class and SavedStateHandle are unused, so this view model receives no
        // saved state. The text markup parser is passed twice, once wrapped in DefaultKeyResolver
        // and once directly.
        return new SNSBankCardUploadViewModel(this.document, this.photosAmount, this.dependencies.commonRepository(), this.dependencies.dynamicRepository(), paymentSourceUploadViewModel, new DefaultKeyResolver(this.dependencies.textMarkupParser()), new UploadInteractor(this.dependencies.commonRepository(), this.dependencies.dynamicRepository()), this.dependencies.textMarkupParser(), docCaptureLogger);
    }
}
