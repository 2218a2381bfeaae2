/*
 * Handles proof of address on top of the preview photo document view model and forwards most
 * dependencies to it. Preparation runs the base preparation and then continues. Before submission,
 * the check use case can flip the submitOnStart flag. processSubmission reads that flag to choose
 * between submit and skipSubmit, so checkAndSubmit must run first for the check to take effect.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import androidx.lifecycle.SavedStateHandle as a0_2
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.LevelInfo
import com.ixrevan.sns.internal.features.data.model.common.SessionInfo
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import com.ixrevan.sns.internal.features.domain.CheckUseCase
import com.ixrevan.sns.internal.features.domain.DocumentInteractor as DocumentUseCase
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor as MrtdUseCase
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
import com.ixrevan.sns.internal.log.AppLogger

/**
 * Only stringsProvider and checkRepository are kept as properties. The other parameters are just
 * passed to the base constructor.
 */
internal class ProofOfAddressViewModel(
    document: Document,
    savedStateHandle: a0_2,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    textMarkupParser: TextMarkupParser,
    documentUseCase: DocumentUseCase,
    private val stringsProvider: DocCaptureHelper,
    mrtdUseCase: MrtdUseCase,
    private val checkRepository: CheckUseCase,
    documentTypeMapper: DocumentTypeMapper,
) : SNSPreviewPhotoDocumentViewModel(
    document,
    savedStateHandle,
    commonRepository,
    dynamicRepository,
    textMarkupParser,
    stringsProvider,
    documentTypeMapper,
    documentUseCase,
    mrtdUseCase,
) {

    // Overwritten by the check result when it carries a value
    private var submitOnStart: Boolean = true

    companion object {}

    init {
        AppLogger.i("SNSProofOfAddressOld", "Proof of Address document is created")
    }

    override suspend fun onPrepare() {
        // Base preparation finishes before continuePreparation runs.
        super.onPrepare()
        continuePreparation()
    }

    override suspend fun checkAndSubmit(session: SessionInfo, level: LevelInfo) {
        // getOrNull turns a failed check into null, which leaves the flag unchanged. For example,
        // enabled = false makes processSubmission call skipSubmit, while a failure or a null
        // enabled keeps the earlier value, which starts as true.
        val checkResult = checkRepository.execute().getOrNull()
        checkResult?.enabled?.let { submitOnStart = it }
        super.checkAndSubmit(session, level)
    }

    override suspend fun processSubmission() {
        // Submits when the flag is true and skips otherwise.
        if (submitOnStart) submit() else skipSubmit()
    }

    /**
     * The document here is the base class's document, because the constructor parameter is not a
     * property.
     */
    override val documentType: String
        get() = document.type.value

}
