/*
 * Shows the screen for reading a machine-readable travel document over NFC and reports the reader
 * kind and document set type. The document comes in through the arguments bundle and is read
 * lazily. The NFC binder, the exit confirmation dialog and the layout handler each get their view
 * model state through lambdas, so the view model is reached only when they call those lambdas. The
 * layout handler's config and the animation choice come from the document's instruction type,
 * title and description. State updates only write the title and hint.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.ixrevan.sns.core.presentation.base.BaseBindingFragment
import com.ixrevan.sns.databinding.MrtdReadBinding
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadBinder
import com.ixrevan.sns.internal.features.data.model.common.MRTDInstructionType
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument

internal class MrtdReadFragment : BaseBindingFragment<MrtdReadBinding, MrtdViewModel.MrtdRawState, MrtdViewModel>() {

    companion object Factory {

        /**
         * The document is stored under "ARGS_MRTD_DOCUMENT", the same key documentDelegate reads,
         * so both must change together. The same bundle is also passed to MrtdViewModelFactory.
         */
        fun createFragment(
            document: MrtdDocument,
        ): Fragment = MrtdReadFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGS_MRTD_DOCUMENT", document)
            }
        }
    }

    /**
     * Uses the default synchronized lazy and reads the arguments once. If it is read before
     * arguments are set, the cached result stays null for the fragment's lifetime.
     */
    private val documentDelegate: Lazy<MrtdDocument?> = lazy {
        arguments?.getParcelableCompat("ARGS_MRTD_DOCUMENT", MrtdDocument::class.java, null)
    }

    private val document: MrtdDocument? by documentDelegate

    /**
     * Throws NullPointerException when no document was passed. The layout config, the animation
     * choice and idDocSetType all go through this accessor.
     */
    private val mrtdDocument: MrtdDocument
        get() = document!!

    override val logTag: String
        get() = "SNSMRTDReadFragment"

    /**
     * Lambdas are used instead of direct references because viewModel is a lazy delegate, and
     * touching it while fields initialize would create it before the fragment is attached.
     */
    private val nfcController = NfcReadBinder(
        this,
        { viewModel.nfcReadController },
        { viewModel.onEvent(MrtdViewModel.Event.NfcAction) },
    )

    private val instructionController = MrtdExitConfirmationDialog(this) {
        viewModel.exitConfirmationState
    }

    private val layoutHandler = MrtdLayoutHandler(
        this,
        { viewModel.layoutState },
        {
            // A new config is built each time the handler calls this lambda, so the document must
            // be present by then.
            MrtdLayoutHandler.LayoutConfig(
                getAnimationRes(),
                mrtdDocument.title,
                mrtdDocument.description
            )
        }
    )

    @RawRes
    private fun getAnimationRes(): Int = when (mrtdDocument.instructionType) {
        MRTDInstructionType.ECard -> com.ixrevan.sns.R.raw.sns_animation_nfc_id_card
        MRTDInstructionType.EPassportFrontCoverOutside -> com.ixrevan.sns.nfc.R.raw.sns_animation_nfc_passport_1
        else -> com.ixrevan.sns.nfc.R.raw.sns_animation_nfc_passport_2
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MrtdReadBinding = MrtdReadBinding.inflate(inflater, container, false)

    /**
     * The safe calls skip the update when no binding exists, for example after the view is
     * destroyed.
     */
    override fun handleState(state: MrtdViewModel.MrtdRawState, savedInstanceState: Bundle?) {
        binding?.title?.text = state.title
        binding?.hint?.text = state.hint
    }

    override val openPayload: Map<String, String>
        get() {
            // The reader label depends on the document's concrete subtype. Any other value,
            // including null, throws.
            val reader = when (document) {
                is MrtdPassportDocument -> "basic"
                is MrtdIdCardDocument -> "ralbevan"
                else -> throw NoWhenBranchMatchedException()
            }
            return mapOf("reader" to reader)
        }

    override val idDocSetType: String
        get() = mrtdDocument.document.type.value

    /**
     * The view model is created on first access of viewModel, using this fragment's store and a
     * factory built from the fragment, the service locator and the arguments.
     */
    private val viewModelDelegate = androidx.lifecycle.ViewModelLazy(
        MrtdViewModel::class,
        { viewModelStore },
        { MrtdViewModelFactory(this, serviceLocator, arguments) },
        { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty }
    )

    override val viewModel: MrtdViewModel by viewModelDelegate
}
