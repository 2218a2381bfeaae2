package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper;

/**
 * Document capture helper for payment sources, filed under the document's type; only the document
 * type handling differs from the base class.
 */
public final class PaymentSourceUploadViewModel extends DocCaptureHelper {
    public PaymentSourceUploadViewModel(Document document, DocCaptureLogger docCaptureLogger) {
        super(document.getType().getValue(), docCaptureLogger);
    }

    // The given type is ignored: uploads here are always payment sources.
    @Override // com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
    public void setDocumentType(String str) {
        // The type is fixed regardless of what callers pass.
        super.setDocumentType("PAYMENT_SOURCE");
    }
}
