/*
 * Builds the proof-of-address view model for a fixed document. create assembles its collaborators
 * from the AppDependencies container and hands them to ProofOfAddressViewModel with the
 * SavedStateHandle. The collaborators are the repositories, the text markup parser, a document
 * interactor, an MRTD interactor, a check use case and a capture helper, each bound to this
 * document where it needs one, plus a type mapper. Fresh collaborator instances are made on every
 * create call; the factory itself holds only the document and the dependency container.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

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
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper;

public final class PoaViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final AppDependencies dependencies;

    /**
     * The Bundle goes only to the superclass as default saved state and is not kept here.
     */
    public PoaViewModelFactory(Document document, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // This one interactor instance goes to the view model, which sends the photos with it.
        DocumentInteractor documentConfigProvider = new DocumentInteractor(this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
        Document document = this.document;
        CommonRepository commonRepository = this.dependencies.getCommonRepository();
        DynamicRepository dynamicRepository = this.dependencies.getDynamicRepository();
        TextMarkupParser textMarkupParser = this.dependencies.getTextMarkupParser();
        // The MRTD interactor needs only the dynamic repository.
        MrtdInteractor mrtdHelper = new MrtdInteractor(this.dependencies.getDynamicRepository());
        // Bound to the same document the view model receives, together with the applicant
        // repository.
        CheckUseCase riskModuleSpecCompanion = new CheckUseCase(this.document, this.dependencies.applicantRepository());
        // Its logger tag is "SNSProofOfAddressOld".
        DocCaptureHelper docCaptureHelper = new DocCaptureHelper(this.document.getType().getValue(), new DocCaptureLogger("SNSProofOfAddressOld"));
        DocumentTypeMapper documentTypeMapper = new DocumentTypeMapper(this.dependencies.getTextMarkupParser());
        return new ProofOfAddressViewModel(document, handle, commonRepository, dynamicRepository, textMarkupParser, documentConfigProvider, docCaptureHelper, mrtdHelper, riskModuleSpecCompanion, documentTypeMapper);
    }
}
