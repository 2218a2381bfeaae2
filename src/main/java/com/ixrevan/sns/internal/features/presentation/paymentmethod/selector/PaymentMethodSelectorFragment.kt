/*
 * Shows the payment methods of a document as a list of card radio buttons and forwards picks and
 * submit presses to the view model. The view model pushes a ViewState that handleState turns into
 * the title, header, button and a list of buttons. Buttons are rebuilt only when the item keys or
 * titles change. A bank card event opens an instructions screen under instructionsRequestKey, and
 * a result that comes back under the same key leads to the bank card upload screen with the chosen
 * PhotosAmount.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseBindingFragment
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSCardRadioButton
import com.ixrevan.sns.databinding.ButtonClickLambda
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorViewModel.OpenBankCardEvent
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorViewModel.SelectableItem
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment
import androidx.transition.TransitionManager

internal class PaymentMethodSelectorFragment : BaseBindingFragment<ButtonClickLambda, PaymentMethodSelectorViewModel.ViewState, PaymentMethodSelectorViewModel>() {

    /**
     * Carries PhotosAmount through the instructions screen and back, so the upload screen gets the
     * amount that opened them.
     */
    data class BankCardInstructionsPayload(
        val photosAmount: PhotosAmount
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes only the PhotosAmount, so createFromParcel must read it back with
            // PhotosAmount.CREATOR in the same order.
            photosAmount.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BankCardInstructionsPayload> = PayloadCreator()
        }

        class PayloadCreator : Parcelable.Creator<BankCardInstructionsPayload> {
            override fun createFromParcel(parcel: Parcel): BankCardInstructionsPayload {
                return BankCardInstructionsPayload(PhotosAmount.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<BankCardInstructionsPayload?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Items the current buttons were built from; null means no buttons have been built for this
     * view yet.
     */
    private var items: List<SelectableItem>? = null

    companion object {

        private const val ARGS_DOCUMENT = "ARGS_DOCUMENT"

        /**
         * Stores the document under ARGS_DOCUMENT, which the lazy document property reads back.
         */
        fun newInstance(document: Document): PaymentMethodSelectorFragment {
            val args = Bundle().apply {
                putParcelable(ARGS_DOCUMENT, document)
            }
            return PaymentMethodSelectorFragment().apply {
                arguments = args
            }

        }

    }

    private val document by lazy {
        // Throws on first access if the fragment was created without newInstance or its arguments
        // lost the document.
        arguments?.getParcelableCompat(ARGS_DOCUMENT, Document::class.java, null) ?: throw IllegalStateException("Document argument is required")
    }

    override val screen = Screen.PaymentMethodsSelectorScreen

    override val idDocSetType: String = "PAYMENT_METHODS"

    override val viewModel: PaymentMethodSelectorViewModel by viewModels(
        factoryProducer = { PaymentMethodSelectorViewModelFactory(document, this, serviceLocator, arguments) }
    )

    /**
     * The same key is used to open the instructions and to listen for their result, so both ends
     * must build it identically.
     */
    private val instructionsRequestKey: String
        get() = "instructions_request_key_${idDocSetType}_${PaymentMethodSelectorFragment::class.simpleName}"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Applies the header alignment only when a color theme is set and it defines that
            // metric; otherwise the layout's own gravity stays.
            ThemeHelper.colorTheme?.let { colors ->
                val metric = ThemeHelper.getMetric(colors, SNSMetricElement.SECTION_HEADER_ALIGNMENT)
                if (metric != null) {
                    ThemeViewHelper.applyGravity(tvTitle, metric)
                }
            }
            btnSubmit.setOnClickListener { viewModel.sendEvent(Submit) }
        }
        // Registered on every new view because the listener is bound to the view lifecycle and is
        // dropped with it.
        registerResultListener()
    }

    private fun registerResultListener() {
        // Listens on the activity's fragment manager, so results posted by screens outside this
        // fragment's child manager still arrive here.
        requireActivity().supportFragmentManager.setFragmentResultListener(instructionsRequestKey, viewLifecycleOwner) { _, bundle ->
            if (DialogContext.checkBundle(bundle)) {
                bundle.getParcelableCompat("payload", BankCardInstructionsPayload::class.java, null)?.let { args ->
                    navigateTo(BankCardUploadFragment.newInstance(document, args.photosAmount), "SNSBankCardUploadFragment")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh state each time the screen returns to the foreground.
        viewModel.sendEvent(Refresh)
    }

    override fun handleEvent(event: BaseViewModel.ViewModelEvent) {
        when (event) {
            is OpenBankCardEvent -> openInstructions(event.photosAmount)
            else -> super.handleEvent(event)
        }
    }

    fun openInstructions(photosAmount: PhotosAmount) {
        // Does nothing if no appListener is attached; the payload comes back in the result bundle
        // handled by registerResultListener.
        appListener?.onLinkClick(
            instructionsRequestKey,
            FieldDescriptor(
                "PAYMENT_METHODS",
                IntroScene.PAYMENT_METHOD_BANK_CARD.sceneName,
                attrs = mapOf("paymentMethod" to "bankCard")
            ),
            BankCardInstructionsPayload(photosAmount)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Forces updateItems to rebuild the buttons for the next view, since the old buttons are
        // gone.
        items = null
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ButtonClickLambda.inflate(inflater, container, false)

    override fun handleState(state: PaymentMethodSelectorViewModel.ViewState, savedInstanceState: Bundle?) {
        binding?.also { k ->
            k.tvTitle.text = state.title
            k.tvSectionHeader.text = state.sectionHeader
            k.btnSubmit.text = state.continueButtonText
            k.btnSubmit.isEnabled = state.continueEnabled
            // Buttons must be built before checkSelectedItem looks them up by tag.
            updateItems(state.items)
            checkSelectedItem(state.items)
        }
    }

    fun checkSelectedItem(items: List<SelectableItem>) {
        val group = binding?.itemsContainer ?: return
        // Takes the first item flagged as selected; null when none is flagged.
        val selected = items.firstOrNull { it.isSelected }?.typeKey
        // Stays -1 when nothing matches, and RadioGroup.check(-1) clears the selection. For
        // example, items card (selected) and wallet give the card button's id.
        var buttonId: Int = -1
        for (i in 0 until group.childCount) {
            val button = group.getChildAt(i)
            // The tag set in createItemButton links each button back to its item.
            val item = button.tag as? SelectableItem
            if (item != null && item.typeKey == selected) {
                buttonId = button.id
            }
        }
        // Skips check when the group already shows the right button, so the change listeners are
        // not fired again for no change.
        if (group.checkedRadioButtonId != buttonId) {
            group.check(buttonId)
        }
    }

    fun updateItems(items: List<SelectableItem>) {
        val group = binding?.itemsContainer ?: return

        // Rebuild the buttons only when the keys or titles have changed
        if (this.items?.map { it.typeKey to it.title.toString() } != items.map { it.typeKey to it.title.toString()  }) {
            this.items = items
            // Animates the removal and re-adding of buttons in the group.
            TransitionManager.beginDelayedTransition(group, null)
            group.removeAllViews()

            items.forEach { item ->
                group.addItemView(createItemButton(item))
            }
        }
    }

    fun createItemButton(item: SelectableItem): SNSCardRadioButton {
        return SNSCardRadioButton(requireContext(), cardMetricElement = SNSMetricElement.DOCUMENT_TYPE_CARD_STYLE).apply {
            text = item.title
            tag = item
            // Reports only the button becoming checked, not the one losing its check.
            setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    viewModel.sendEvent(OnItemSelected(item.typeKey))
                }
            }
        }
    }

    private fun RadioGroup.addItemView(view: View) {
        addView(view, createItemLayoutParams())
    }

    private fun createItemLayoutParams(): RadioGroup.LayoutParams {
        return RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only a bottom margin, so the buttons stack with a small gap below each.
            setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.sns_margin_small))
        }
    }

}
