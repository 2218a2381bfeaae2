/*
 * Shows the preview screen for a captured document photo. The companion invoke puts the Document
 * into the arguments bundle. Both the view model factory and idDocSetType read it back from there.
 * Closing the screen calls finish.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoBaseFragment

internal class CommonPreviewPhotoFragment : PreviewPhotoBaseFragment<CommonPreviewPhotoViewModel>() {

    /**
     * The factory gets the document read from arguments, which is null if the fragment was built
     * without invoke, plus the fragment, the service locator and the whole bundle.
     */
    override val viewModel: CommonPreviewPhotoViewModel by viewModels {
        CommonPreviewPhotoViewModelFactory(
            arguments?.getParcelable<Document>(ARGS_DOCUMENT),
            this,
            serviceLocator,
            arguments
        )
    }

    /**
     * Falls back to "TYPE_UNKNOWN" when arguments, the document or its type is missing.
     */
    override val idDocSetType: String
        get() = arguments?.getParcelable<Document>(ARGS_DOCUMENT)?.type?.value ?: "TYPE_UNKNOWN"

    override fun onClose() {
        finish()
    }

    companion object {
        private const val ARGS_DOCUMENT = "ARGS_DOCUMENT"

        /**
         * CommonPreviewPhotoFragment(document) resolves to this operator, so the document is
         * stored under ARGS_DOCUMENT.
         */
        operator fun invoke(document: Document): Fragment = CommonPreviewPhotoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_DOCUMENT, document)
            }
        }
    }

}
