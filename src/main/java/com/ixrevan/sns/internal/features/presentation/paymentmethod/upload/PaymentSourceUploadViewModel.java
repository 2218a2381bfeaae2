package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import androidx.lifecycle.SavedStateHandle;

import com.ixrevan.sns.internal.core.common.Analytics;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.CheckedChangeListener;
import com.ixrevan.sns.internal.features.domain.ColorContent;
import com.ixrevan.sns.internal.features.domain.DocumentInteractor;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.ListenerHolder;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdScanner;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper;

/**
 * Document capture helper for payment sources. The constructor passes every collaborator unchanged
 * to DocCaptureHelper, so only the document type handling differs from the base class.
 */
public final class PaymentSourceUploadViewModel extends DocCaptureHelper {
    public PaymentSourceUploadViewModel(Document document, SavedStateHandle savedStateHandle, DynamicRepository dynamicRepository, CheckedChangeListener checkedChangeListener, ColorContent colorContent, ImageRotator imageRotator, ListenerHolder listenerHolder, Analytics analytics, DocumentInteractor documentInteractor, DocCaptureLogger docCaptureLogger, MrtdReader mrtdReader, MrtdScanner mrtdScanner) {
        super(document, savedStateHandle, dynamicRepository, checkedChangeListener, colorContent, imageRotator, listenerHolder, analytics, documentInteractor, docCaptureLogger, mrtdReader, mrtdScanner);
    }

    // The given type is ignored: uploads here are always payment sources.
    @Override // com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
    public void setDocumentType(String str) {
        // The type is fixed regardless of what callers pass.
        super.setDocumentType("PAYMENT_SOURCE");
    }
}
