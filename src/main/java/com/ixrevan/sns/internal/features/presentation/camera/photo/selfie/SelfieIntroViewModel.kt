/*
 * Emits a single view state with the set's intro title and text, looked up in the server strings.
 * On Continue it finishes with a bundle of the set, the gallery flag and the country. Other
 * actions do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStartParams
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The selfie's intro: the set's texts, then on Continue the arguments of the selfie camera (the set,
 * whether the gallery may be used, the country) as its result.
 */
class SelfieIntroViewModel(
    val documentType: DocumentType,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    val isGalleryAvailable: Boolean,
    @Suppress("unused") savedStateHandle: SavedStateHandle,
    val countryCode: String?,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /**
     * Either text is null when no strings were loaded or the key is absent.
     */
    data class ViewState(val title: CharSequence?, val text: CharSequence?) : BaseViewState()

    object Continue : Action

    /**
     * The keys are built from documentType.value; for example, "SELFIE" gives
     * "sns_step_SELFIE_intro_title" and "sns_step_SELFIE_intro_text".
     */
    override fun startState(params: BaseStartParams): Flow<BaseViewState> = flowOf(
        ViewState(params.strings?.get("sns_step_${documentType.value}_intro_title"), params.strings?.get("sns_step_${documentType.value}_intro_text")),
    )

    override fun onAction(action: Action) {
        if (action != Continue) return
        // These are the same keys that SelfieCaptureLegacyFragment.newInstance writes, but the set
        // is stored here from documentType.value, and a null countryCode is put in as a null entry
        // rather than left out.
        finishWithResult(
            bundleOf(
                "EXTRA_DOCUMENT_TYPE" to documentType.value,
                "EXTRA_GALLERY_AVAILABLE" to isGalleryAvailable,
                "EXTRA_COUNTRY_CODE" to countryCode,
            ),
        )
    }
}
