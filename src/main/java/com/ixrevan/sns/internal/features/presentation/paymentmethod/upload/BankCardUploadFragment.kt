/*
 * Reads the document and photo count from the arguments and builds the model with them. The system
 * document picker returns a Uri, whose content is copied into a cache file and sent to the model
 * as FilePicked. render draws up to two file slots from the state; each slot has an add or a
 * remove button, and the continue button either uploads or opens the picker. The event collector
 * finishes the step on DocumentUploaded and shows Alert effects as a dialog.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.domain.documents.UploadState
import com.ixrevan.sns.internal.features.presentation.common.DocumentUploadViewModel
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.SNSBankCardUploadViewModel.SNSBankCardUploadViewState.DocUpload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The bank card proof: the card's photos (or a PDF), one or two as the method asks, picked from the
 * phone's documents, then sent; the step ends once the server took them.
 */
internal class BankCardUploadFragment : BaseStepFragment<SNSBankCardUploadViewModel>() {

    /**
     * Read from the arguments on every access; !! throws if the document is missing, and
     * newInstance always puts it in.
     */
    private val document: Document
        get() = requireArguments().getParcelableCompat(ARGS_DOCUMENT, Document::class.java, null)!!

    override val idDocSetType: String get() = document.type.value

    override val viewModel: SNSBankCardUploadViewModel by viewModels {
        BankCardUploadViewModelFactory(
            document,
            requireArguments().getParcelableCompat(ARGS_PHOTOS_AMOUNT, PhotosAmount::class.java, null) ?: PhotosAmount.ONE,
            this,
            serviceLocator,
            arguments,
        )
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is started; a cancelled pick returns a null Uri and does nothing.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(::onPicked) }

    private fun onPicked(uri: Uri) {
        // The resolver and directory are taken on the main thread, before the coroutine switches
        // to IO.
        val resolver = requireContext().contentResolver
        val directory = File(requireContext().cacheDir, "sns_upload")
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                runCatching {
                    // The type decides the suffix: "application/pdf" gives ".pdf", and any other
                    // type, including null, gives ".jpg".
                    val suffix = if (resolver.getType(uri) == "application/pdf") ".pdf" else ".jpg"
                    directory.mkdirs()
                    // The file is kept only when openInputStream returned a stream that was
                    // copied; a null stream, or any exception caught by runCatching, gives null.
                    File(directory, "bank_card_${System.nanoTime()}$suffix").takeIf { file ->
                        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } != null
                    }
                }.getOrNull()
            } ?: return@launch
            // Back on the lifecycle coroutine's context after withContext, the model gets the
            // copied file.
            viewModel.onEvent(DocumentUploadViewModel.FilePicked(file))
        }
    }

    override fun onStarted(scope: CoroutineScope) {
        scope.launch {
            // DocumentUploaded finishes the step as Completed; an Alert shows a dialog whose
            // single button only dismisses it; other events are ignored.
            viewModel.events.collect { event ->
                when (event) {
                    is SNSBankCardUploadViewModel.DocumentUploaded -> viewModel.finish(FinishReason.Completed())
                    is DocumentUploadViewModel.Alert -> SNSAlertDialogBuilder(requireContext())
                        .setMessage(event.message)
                        .setPositiveButton(event.action, null)
                        .show()
                }
            }
        }
    }

    override fun render(state: BaseViewModel.ViewState.Content) {
        val upload = state as? DocUpload ?: return
        addText(upload.title, "title")
        addText(upload.subtitle, "subtitle")
        upload.body?.let { addText(it, "body") }
        val chooser = upload.fileChooser
        // Slot 0 is named "file1" and slot 1 "file2"; a null slot, such as the second when one
        // photo is enough, draws nothing.
        listOf(chooser.file1, chooser.file2).forEachIndexed { index, slot ->
            slot ?: return@forEachIndexed
            val texts = chooser.texts
            val name = "file${index + 1}"
            addText(if (slot.isOptional) texts.optionalDocumentLabel else texts.documentLabel, "${name}_label")
            val doc = slot.doc
            if (doc == null) {
                // The add button is enabled only when the slot is clickable.
                addButton(if (slot.isOptional) texts.optionalAddFileLabel else texts.addFileLabel, "${name}_add", slot.isClickable) { pick() }
            } else {
                // An error text wins; otherwise Uploading shows the uploading label, Uploaded
                // shows the processing label, and other states show nothing.
                val status = doc.error ?: when (doc.uploadState) {
                    UploadState.Uploading -> texts.uploadingLabel
                    is UploadState.Uploaded -> texts.processingLabel
                    else -> null
                }
                // Nulls are dropped before joining, so a file still uploading shows as its name, a
                // line break, then the uploading label.
                addText(listOfNotNull(doc.file?.name, status).joinToString("\n"), name)
                // Sends RemoveDoc with the slot index, 0 or 1.
                addButton("×", "${name}_remove", slot.isClickable) { viewModel.onEvent(SNSBankCardUploadViewModel.RemoveDoc(index)) }
            }
        }
        chooser.fileFormats?.let { addText(it, "file_formats") }
        upload.disclaimer?.let { addText(it, "disclaimer") }
        val button = upload.primaryButton
        // Enabled by hasAction; a null action makes a tap do nothing.
        addButton(button.title, "continue", button.hasAction) {
            when (button.action) {
                DocUpload.ButtonState.Action.UPLOAD_DOCS -> viewModel.uploadDocuments()
                DocUpload.ButtonState.Action.SHOW_SELECTOR -> pick()
                null -> Unit
            }
        }
        addButton("×", "close") { finish() }
    }

    /**
     * The picker offers only images and PDFs.
     */
    private fun pick() = picker.launch(arrayOf("image/*", "application/pdf"))

    companion object {
        private const val ARGS_DOCUMENT = "ARGS_DOCUMENT"
        private const val ARGS_PHOTOS_AMOUNT = "ARGS_PHOTOS_AMOUNT"

        fun newInstance(document: Document, photosAmount: PhotosAmount): Fragment = BankCardUploadFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_DOCUMENT, document)
                putParcelable(ARGS_PHOTOS_AMOUNT, photosAmount)
            }
        }
    }
}
