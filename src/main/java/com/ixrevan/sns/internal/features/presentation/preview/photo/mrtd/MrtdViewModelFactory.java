/*
 * Builds the MRTD reading view model from a saved-state owner, the app dependency container and
 * the fragment arguments. create reads the document parcelled under "ARGS_MRTD_DOCUMENT". It picks
 * a passport or ID-card read use case by the document's concrete type. It then passes that use
 * case, a logger, an error reporter and both repositories into MrtdViewModel. The same Bundle
 * serves as the superclass's default state and is kept so create can read the document from it.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.BundleUtils;
import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument;
import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardDocument;
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.mrtd.IdCardMrtdReadUseCase;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorReporter;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReadUseCase;
import com.ixrevan.sns.internal.features.domain.mrtd.PassportMrtdReadUseCase;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;

import kotlin.NoWhenBranchMatchedException;

public final class MrtdViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final AppDependencies dependencies;

    public final Bundle arguments;

    public MrtdViewModelFactory(SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.dependencies = appDependencies;
        // May be null, in which case create cannot find a document and throws.
        this.arguments = bundle;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        MrtdDocument mrtdDocument;
        MrtdReadUseCase readUseCase;
        // Each created view model gets its own logger, tagged "AcmeMRTD".
        DocCaptureLogger logger = new DocCaptureLogger("AcmeMRTD");
        Bundle bundle = this.arguments;
        if (bundle != null) {
            mrtdDocument = (MrtdDocument) BundleUtils.getParcelableCompat(bundle, "ARGS_MRTD_DOCUMENT", MrtdDocument.class, null);
        } else {
            // A null document falls to the no-match branch below, so creation fails rather than
            // building a view model without a document.
            mrtdDocument = null;
        }
        // Loads the view model's companion object.
        Object companion = MrtdViewModel.Companion;
        if (mrtdDocument instanceof MrtdPassportDocument) {
            readUseCase = new PassportMrtdReadUseCase(this.dependencies, (MrtdPassportDocument) mrtdDocument);
        } else if (mrtdDocument instanceof MrtdIdCardDocument) {
            readUseCase = new IdCardMrtdReadUseCase(this.dependencies, (MrtdIdCardDocument) mrtdDocument);
        } else {
            // Thrown for a missing document or for any MrtdDocument subtype other than passport or
            // ID card.
            throw new NoWhenBranchMatchedException();
        }
        MrtdErrorReporter mrtdErrorReporter = new MrtdErrorReporter(this.dependencies);
        CommonRepository commonRepository = this.dependencies.getCommonRepository();
        DynamicRepository dynamicRepository = this.dependencies.getDynamicRepository();
        // The raw document is passed too, next to the use case that was built from it.
        return new MrtdViewModel(handle, logger, mrtdDocument, readUseCase, mrtdErrorReporter, commonRepository, dynamicRepository);
    }
}
