/*
 * Hosts the proof-of-address screen on the shared preview photo document fragment. The document
 * arrives in the arguments under "ARGS_DOCUMENT" and is read lazily. The view model is built
 * lazily by PoaViewModelFactory from that document, this fragment, the service locator and the
 * arguments. finishFlow ends the screen through finish().
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoDocumentFragment

internal class ProofOfAddressFragment : PreviewPhotoDocumentFragment<ProofOfAddressViewModel>() {

    companion object Factory {

        fun createFragment(
            document: Document
        ): Fragment = ProofOfAddressFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGS_DOCUMENT", document)
            }
        }
    }

    /**
     * NONE skips synchronization, so this lazy must only be touched from one thread.
     */
    private val documentDelegate: Lazy<Document?> = lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelableCompat("ARGS_DOCUMENT", Document::class.java, null)
    }

    private val document: Document? by documentDelegate

    /**
     * Throws when the argument is missing. The view model factory dereferences it, so creating the
     * view model without the argument fails.
     */
    private val documentOf: Document
        get() = document!!

    override val screen: Screen = Screen.ProofOfAddressFormScreen

    /**
     * Creation is deferred to the first read of viewModel, when viewModelStore and the arguments
     * are available.
     */
    private val viewModelDelegate = androidx.lifecycle.ViewModelLazy(
        ProofOfAddressViewModel::class,
        { viewModelStore },
        { PoaViewModelFactory(documentOf, this, serviceLocator, arguments) },
        { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty }
    )

    override fun finishFlow() {
        finish()
    }

    override val viewModel: ProofOfAddressViewModel by viewModelDelegate

    /**
     * Reads the type straight from the passed document.
     */
    override val idDocSetType: String
        get() = documentOf.type.value
}
