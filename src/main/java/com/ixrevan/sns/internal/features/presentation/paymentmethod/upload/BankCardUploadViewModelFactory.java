package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.Platform;
import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.domain.CheckedChangeListener;
import com.ixrevan.sns.internal.features.domain.DocumentInteractor;
import com.ixrevan.sns.internal.features.domain.HybridAppCacheModuleCompanion;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.ListenerHolder;
import com.ixrevan.sns.internal.features.domain.UploadInteractor;
import com.ixrevan.sns.internal.features.domain.documents.DefaultKeyResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdScanner;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotosModule;

/**
 * Builds the bank card upload view model around its own payment-source capture view model.
 */
public final class BankCardUploadViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final AppDependencies dependencies;

    public final Document document;

    public final PhotosAmount photosAmount;

    public BankCardUploadViewModelFactory(Document document, PhotosAmount photosAmount, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.photosAmount = photosAmount;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // One logger instance goes to both the capture view model and the outer view model.
        DocCaptureLogger docCaptureLogger = new DocCaptureLogger(null, 1, null);
        String deviceId = Platform.INSTANCE.deviceId();
        // The capture view model is created directly and shares this handle rather than getting
        // its own. The bad-photo checker uses the document's type and reads the feature flag once,
        // at creation time.
        PaymentSourceUploadViewModel paymentSourceUploadViewModel = new PaymentSourceUploadViewModel(this.document, handle, this.dependencies.dynamicRepository(), new CheckedChangeListener(BadPhotosModule.checker.create(this.dependencies.baseUrl(), this.dependencies.sessionToken(), deviceId, FeatureFlags.INSTANCE.get().isEnabled(), this.document.getType()), new HybridAppCacheModuleCompanion(handle)), this.dependencies.colorContent(), new ImageRotator(), new ListenerHolder(this.dependencies), this.dependencies.analytics(), new DocumentInteractor(this.dependencies.commonRepository(), this.dependencies.dynamicRepository()), docCaptureLogger, new MrtdReader(this.dependencies), new MrtdScanner(this.dependencies));
        // The key and the requested class are ignored, so every request yields
        // SNSBankCardUploadViewModel.
        return new SNSBankCardUploadViewModel(this.document, this.photosAmount, this.dependencies.commonRepository(), this.dependencies.dynamicRepository(), paymentSourceUploadViewModel, new DefaultKeyResolver(this.dependencies.textMarkupParser()), new UploadInteractor(this.dependencies.network(), this.dependencies.dynamicRepository()), this.dependencies.textMarkupParser(), docCaptureLogger);
    }
}
