package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.Platform;
import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser;
import com.ixrevan.sns.internal.features.domain.CheckPhotoQualityUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentConfigProvider;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.ListenerHolder;
import com.ixrevan.sns.internal.features.domain.PhotoQualityStateHolder;
import com.ixrevan.sns.internal.features.domain.RiskModuleSpecCompanion;
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdHelper;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdStepProvider;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdSupportChecker;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotosDetector;
import com.ixrevan.sns.internal.ml.core.Classifier;

/**
 * Builds the proof-of-address view model and the capture helpers it needs on every create call.
 */
public final class PoaViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final AppDependencies dependencies;

    public PoaViewModelFactory(Document document, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        String platformName = Platform.Companion.getName();
        // The feature flag is read on each create, so its current state decides how the classifier
        // is built, along with the platform name and document type.
        Classifier classifier = BadPhotosDetector.Companion.create(this.dependencies.getContext(), this.dependencies.getModelLoader(), platformName, FeatureFlags.INSTANCE.getBadPhotosDetection().isEnabled(), this.document.getType());
        // The quality state holder uses the same SavedStateHandle that the view model receives.
        CheckPhotoQualityUseCase checkPhotoQualityUseCase = new CheckPhotoQualityUseCase(classifier, new PhotoQualityStateHolder(handle));
        // This one provider instance goes to both DocCaptureHelper and the view model, so both
        // read the same configuration object.
        DocumentConfigProvider documentConfigProvider = new DocumentConfigProvider(this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
        Document document = this.document;
        CommonRepository commonRepository = this.dependencies.getCommonRepository();
        DynamicRepository dynamicRepository = this.dependencies.getDynamicRepository();
        TextMarkupParser textMarkupParser = this.dependencies.getTextMarkupParser();
        MrtdHelper mrtdHelper = new MrtdHelper(this.dependencies);
        RiskModuleSpecCompanion riskModuleSpecCompanion = new RiskModuleSpecCompanion(this.document, this.dependencies.getApplicantRepository(), this.dependencies.getDynamicRepository());
        // DocCaptureHelper gets the same document, handle and quality use case as the view model.
        // Its logger tag is "SNSProofOfAddressOld".
        DocCaptureHelper docCaptureHelper = new DocCaptureHelper(this.document, handle, this.dependencies.getDynamicRepository(), checkPhotoQualityUseCase, this.dependencies.getImageStorage(), new ImageRotator(), new ListenerHolder(this.dependencies), this.dependencies.getSettings(), documentConfigProvider, new DocCaptureLogger("SNSProofOfAddressOld"), new MrtdSupportChecker(this.dependencies), new MrtdStepProvider(this.dependencies));
        DocumentTypeMapper documentTypeMapper = new DocumentTypeMapper(this.dependencies.getTextMarkupParser());
        return new ProofOfAddressViewModel(document, handle, commonRepository, dynamicRepository, textMarkupParser, documentConfigProvider, docCaptureHelper, mrtdHelper, riskModuleSpecCompanion, documentTypeMapper);
    }
}
