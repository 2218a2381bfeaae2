/*
 * Creates the common preview's view model. It joins the saved-state handle, built from the
 * fragment's arguments, to the repositories and parser taken from the app dependencies, and to new
 * interactor, helper and mapper instances.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.DocumentInteractor
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper

/** Builds the common preview's model for [document] (an unknown set when null), with the arguments as its saved state. */
internal class CommonPreviewPhotoViewModelFactory(
    private val document: Document?,
    owner: SavedStateRegistryOwner,
    private val dependencies: AppDependencies,
    arguments: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, arguments) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // With no document given, an unknown type is built from a null type string, and its value
        // also names the capture helper.
        val document = document ?: Document(com.ixrevan.sns.internal.features.data.model.common.DocumentType.fromString(null))
        val common = dependencies.commonRepository
        val dynamic = dependencies.dynamicRepository
        val parser = dependencies.textMarkupParser
        // Whatever class is asked for, this always returns a CommonPreviewPhotoViewModel cast to
        // T. key and modelClass are not read, and each call builds fresh interactors and helpers.
        return CommonPreviewPhotoViewModel(
            document, handle, common, dynamic, parser,
            DocumentInteractor(common, dynamic), MrtdInteractor(dynamic),
            DocCaptureHelper(document.type.value, DocCaptureLogger("CommonPreview")), DocumentTypeMapper(parser),
        ) as T
    }
}
