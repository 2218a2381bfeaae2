package com.ixrevan.sns.internal.features.presentation.poa;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser;
import com.ixrevan.sns.internal.features.domain.CheckUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentInteractor;
import com.ixrevan.sns.internal.features.domain.documents.DefaultKeyResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressViewModel;
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper;

/**
 * Builds the proof-of-address view model (texts in the no-selector order) together with its own document capture helper.
 */
public final class ProofOfAddressViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Bundle arguments;

    public final Document document;

    public final AppDependencies dependencies;

    public ProofOfAddressViewModelFactory(Document document, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = appDependencies;
        this.arguments = bundle;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // This tagged logger goes to the capture helper.
        DocCaptureLogger docCaptureLogger = new DocCaptureLogger("SNSProofOfAddress");
        // The check gets the document and the applicant's repository.
        CheckUseCase riskModuleSpecCompanion = new CheckUseCase(this.document, this.dependencies.applicantRepository());
        CommonRepository commonRepository = this.dependencies.commonRepository();
        DynamicRepository dynamicRepository = this.dependencies.dynamicRepository();
        // The capture helper is filed under this document's type.
        DocCaptureHelper docCaptureHelper = new DocCaptureHelper(this.document.getType().getValue(), docCaptureLogger);
        DefaultKeyResolver defaultKeyResolver = new DefaultKeyResolver(this.dependencies.textMarkupParser());
        TextMarkupParser textMarkupParser = this.dependencies.textMarkupParser();
        // The key and the requested class are ignored, so every request yields the proof-of-address
        // view model, whose texts are looked up in the no-selector order.
        return new ProofOfAddressViewModel(this.document, handle, commonRepository, dynamicRepository, textMarkupParser, new DocumentInteractor(commonRepository, dynamicRepository), docCaptureHelper, new MrtdInteractor(dynamicRepository), riskModuleSpecCompanion, defaultKeyResolver);
    }
}
