package com.ixrevan.sns.internal.features.presentation.poa;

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
import com.ixrevan.sns.internal.features.domain.CheckedChangeListener;
import com.ixrevan.sns.internal.features.domain.DocumentInteractor;
import com.ixrevan.sns.internal.features.domain.HybridAppCacheModuleCompanion;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.ListenerHolder;
import com.ixrevan.sns.internal.features.domain.RiskModuleSpecCompanion;
import com.ixrevan.sns.internal.features.domain.documents.DefaultKeyResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdScanner;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotosModule;

/**
 * Builds the version 2 proof-of-address view model together with its own document capture helper.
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
        // This tagged logger is passed to both the capture helper and the outer view model.
        DocCaptureLogger docCaptureLogger = new DocCaptureLogger("SNSProofOfAddress");
        String deviceId = Platform.INSTANCE.deviceId();
        // The risk module companion gets the document plus the network and dynamic repository
        // dependencies.
        RiskModuleSpecCompanion riskModuleSpecCompanion = new RiskModuleSpecCompanion(this.document, this.dependencies.network(), this.dependencies.dynamicRepository());
        CommonRepository commonRepository = this.dependencies.commonRepository();
        DynamicRepository dynamicRepository = this.dependencies.dynamicRepository();
        // A plain DocCaptureHelper is used here, not the payment-source subclass, so the document
        // type is not forced. The bad-photo checker uses this document's type and reads the
        // feature flag only at creation time. The handle is shared with the hybrid cache companion
        // and the capture helper.
        DocCaptureHelper docCaptureHelper = new DocCaptureHelper(this.document, handle, this.dependencies.dynamicRepository(), new CheckedChangeListener(BadPhotosModule.checker.create(this.dependencies.baseUrl(), this.dependencies.sessionToken(), deviceId, FeatureFlags.INSTANCE.get().isEnabled(), this.document.getType()), new HybridAppCacheModuleCompanion(handle)), this.dependencies.colorContent(), new ImageRotator(), new ListenerHolder(this.dependencies), this.dependencies.analytics(), new DocumentInteractor(this.dependencies.commonRepository(), this.dependencies.dynamicRepository()), docCaptureLogger, new MrtdReader(this.dependencies), new MrtdScanner(this.dependencies));
        DefaultKeyResolver defaultKeyResolver = new DefaultKeyResolver(this.dependencies.textMarkupParser());
        TextMarkupParser textMarkupParser = this.dependencies.textMarkupParser();
        // The key and the requested class are ignored, so every request yields
        // SNSProofOfAddressViewModelV2.
        return new SNSProofOfAddressViewModelV2(this.document, commonRepository, riskModuleSpecCompanion, dynamicRepository, defaultKeyResolver, docCaptureHelper, docCaptureLogger, textMarkupParser);
    }
}
