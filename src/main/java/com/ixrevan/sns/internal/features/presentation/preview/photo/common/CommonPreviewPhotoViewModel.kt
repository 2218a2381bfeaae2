/*
 * Preview view model for a generic document photo that hands every dependency to
 * SNSPreviewPhotoDocumentViewModel and changes only the screen texts. Each text getter first
 * checks the applicant data to see whether this document type is a portrait selfie. If it is, the
 * getter returns the matching portraitSelfie string. Otherwise it returns the base text. onPrepare
 * runs the base preparation before checkSelfieState.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common

import androidx.lifecycle.SavedStateHandle as a0_2
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import com.ixrevan.sns.internal.features.domain.DocumentInteractor
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.tag

/**
 * The arguments reach the base constructor in a different order than they are declared here:
 * docCaptureHelper and documentTypeMapper go before the two interactors.
 */
internal class CommonPreviewPhotoViewModel(
    document: Document,
    savedStateHandle: a0_2,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    textMarkupParser: TextMarkupParser,
    documentInteractor: DocumentInteractor,
    mrtdInteractor: MrtdInteractor,
    docCaptureHelper: DocCaptureHelper,
    documentTypeMapper: DocumentTypeMapper
) : SNSPreviewPhotoDocumentViewModel(
    document,
    savedStateHandle,
    commonRepository,
    dynamicRepository,
    textMarkupParser,
    docCaptureHelper,
    documentTypeMapper,
    documentInteractor,
    mrtdInteractor,
) {

    init {
        AppLogger.i(tag, "Preview Common Document is created")
    }

    // True when the applicant data marks this document as a portrait selfie.
    private suspend fun isSelfieDocument(): Boolean =
        dynamicRepository.fetchApplicantData().data?.getDocumentData(document.type)?.isSelfie() ?: false

    /**
     * Each getter calls isSelfieDocument on its own, so fetchApplicantData is called once per
     * text. Missing data or a missing document entry selects the base text.
     */
    override suspend fun getAcceptActionText(): CharSequence {
        return if (isSelfieDocument()) getString("sns_preview_portraitSelfie_action_accept")
        else super.getAcceptActionText()
    }

    override suspend fun getRetakeActionText(): CharSequence {
        return if (isSelfieDocument()) getString("sns_preview_portraitSelfie_action_retake")
        else super.getRetakeActionText()
    }

    override suspend fun getSubtitle(): CharSequence {
        return if (isSelfieDocument()) getString("sns_preview_portraitSelfie_subtitle")
        else super.getSubtitle()
    }

    // For other documents the base title text is used as the title.
    override suspend fun getTitle(): CharSequence {
        return if (isSelfieDocument()) getString("sns_preview_portraitSelfie_title")
        else super.getTitle()
    }

    /**
     * checkSelfieState runs only after super.onPrepare returns, so it sees whatever the base
     * preparation set up.
     */
    override suspend fun onPrepare() {
        super.onPrepare()
        checkSelfieState()
    }
}
