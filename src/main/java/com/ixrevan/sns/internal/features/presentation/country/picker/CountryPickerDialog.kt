/*
 * Shows a searchable country list in a dialog and reports the user's choice to a listener passed
 * to one of the two factory functions. The factories keep the listener in a field and put the
 * mode, items, preselection and sort flag in the arguments. onCreate picks a controller from the
 * mode, and onViewCreated builds the adapter, hands it to that controller and binds the search
 * field and confirm button. In single mode a selection is delivered at once and the dialog closes;
 * in multi mode selections build up until confirm delivers them.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrevan.sns.databinding.SnsCountryPickerBinding
import com.ixrevan.sns.internal.core.analytics.AnalyticsSender
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.ScreenEventFactory
import com.ixrevan.sns.internal.core.analytics.getInstance
import com.ixrevan.sns.internal.core.common.CommonFlows
import com.ixrevan.sns.internal.core.common.screenType
import com.ixrevan.sns.internal.features.presentation.common.BaseSnsDialog
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerListeners.MultiSelectionListener
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerListeners.SingleSelectionListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

internal class CountryPickerDialog : BaseSnsDialog() {

    /**
     * Parcels itself by constant name; createFromParcel throws if the string is null or matches no
     * constant.
     */
    enum class SelectionMode : Parcelable {
        SINGLE, MULTI;

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<SelectionMode> {
            override fun createFromParcel(parcel: Parcel): SelectionMode {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SelectionMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Strategy chosen per mode. getSelectedItemsFlow emits the confirm button label, and
     * onViewCreated hides the button whenever it emits null.
     */
    interface SelectionController {

        data class Config(val showCheckboxes: Boolean)

        fun setItemsListener(adapter: CountryPickerAdapter)

        fun getSelectedItemsFlow(): Flow<String?>

        fun confirm()

        val config: Config
    }

    inner class SingleSelectionController(
        val listener: SingleSelectionListener?,
    ) : SelectionController {

        override val config = SelectionController.Config(showCheckboxes = false)

        private val itemsFlow: MutableStateFlow<CountryPickerAdapter?> = MutableStateFlow(null)
        /**
         * Follows the selected set of the adapter most recently given to setItemsListener;
         * transformLatest drops the previous adapter's flow when a new one arrives. Eager sharing
         * starts collection at construction, so the value is an empty set until an adapter is set.
         */
        private val selectedItems = itemsFlow.filterNotNull()
            .transformLatest { emitAll(it.getSelectedItemsFlow()) }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, emptySet())

        override fun setItemsListener(adapter: CountryPickerAdapter) {
            lifecycleScope.launch {
                itemsFlow.emit(adapter)
                // Empty sets are skipped, the first element is taken, and distinctUntilChanged
                // stops the same item being reported twice if the set re-emits. Each new item goes
                // to the listener and then closes the dialog.
                CommonFlows.collectIn(
                    selectedItems
                        .filter { it.isNotEmpty() }
                        .map { it.firstOrNull() }
                        .filterNotNull()
                        .distinctUntilChanged(),
                    lifecycleScope,
                ) { item ->
                    listener?.onItemSelected(item)
                    this@CountryPickerDialog.dismiss()
                }
            }
        }

        override fun getSelectedItemsFlow(): Flow<String?> {
            // A single null keeps the confirm button hidden, since single mode needs no
            // confirmation.
            return flowOf(null)
        }

        /**
         * Nothing to do here: single mode delivers on selection in setItemsListener.
         */
        override fun confirm() {
        }
    }

    inner class MultiSelectionController(
        private val listener: MultiSelectionListener?,
    ) : SelectionController {

        override val config = SelectionController.Config(showCheckboxes = true)

        private val itemsFlow: MutableStateFlow<CountryPickerAdapter?> = MutableStateFlow(null)
        private val selectedItems = itemsFlow.filterNotNull()
            .transformLatest { emitAll(it.getSelectedItemsFlow()) }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, emptySet())

        override fun setItemsListener(adapter: CountryPickerAdapter) {
            lifecycleScope.launch {
                itemsFlow.emit(adapter)
            }
        }

        /**
         * Turns the selection size into the button label. For example, 3 selected items replace
         * "{count}" with "3" in the multiple-selection string; 0 uses the nothing-selected string.
         * If getStrings() returns null, the label is null and the button is hidden.
         */
        override fun getSelectedItemsFlow(): Flow<String?> = selectedItems
            .map { it.size }
            .map { count ->
                when {
                    count <= 0 -> getStrings()?.getString("sns_countries_action_selectNothing")
                    else -> getStrings()?.getString("sns_countries_action_selectMultiple")
                        ?.replace("{count}", count.toString())
                }
            }

        override fun confirm() {
            // Delivers a snapshot of the current set as a list, then closes the dialog.
            listener?.onItemsSelected(selectedItems.value.toList())
            this@CountryPickerDialog.dismiss()
        }
    }

    /**
     * Listeners live only in memory, set by the factories, and are not in the arguments, so they
     * are gone after the fragment is recreated.
     */
    private var multiSelectionListener: MultiSelectionListener? = null

    private var singleSelectionListener: SingleSelectionListener? = null

    private lateinit var controller: SelectionController

    /**
     * Entries that are not CountryItem are dropped, and a missing array gives an empty list.
     */
    fun items() = requireArguments().getParcelableArray(EXTRA_ITEMS)
        ?.mapNotNull { it as? CountryItem }
        ?: emptyList()

    fun preselectedItems() = requireArguments().getParcelableArray(EXTRA_PRESELECTED_ITEMS)
        ?.mapNotNull { it as? CountryItem }
        ?: emptyList()

    /**
     * Throws if the mode argument is missing, so the dialog must be built through
     * newSingleSelection or newMultiSelection.
     */
    fun selectionMode() = requireArguments().getParcelable<SelectionMode>(EXTRA_SELECTION_MODE)!!

    /**
     * Defaults to true when the flag is absent; both factories set true.
     */
    fun sort() = requireArguments().getBoolean(EXTRA_SORT, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored dialog with no listener has nobody to report to, so it closes itself and
        // skips creating the controller.
        if (savedInstanceState != null && singleSelectionListener == null && multiSelectionListener == null) {
            dismiss()
            return
        }

        controller = when (selectionMode()) {
            SelectionMode.SINGLE -> SingleSelectionController(singleSelectionListener)
            SelectionMode.MULTI -> MultiSelectionController(multiSelectionListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When there is no binding, the method returns before the screen view is tracked.
        binding<SnsCountryPickerBinding>()?.apply {

            toolbar.run {
                applyStyle()
                setOnCloseButtonClickListener { dismiss() }
            }

            searchInput.run {

                applyStyle()

                val preselectedItems = preselectedItems()
                // Keeps only preselected items that also appear in the list. For example,
                // preselected {A, Z} with items [A, B] gives {A}. The match relies on CountryItem
                // equality.
                val selectedItems = preselectedItems.intersect(items().toSet())

                val adapter = CountryPickerAdapter(items(), selectedItems, sort(), controller.config.showCheckboxes)
                // Handing over the adapter feeds its selection flow into the controller. In single
                // mode this is also where result delivery starts.
                controller.setItemsListener(adapter)

                editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                        // Filters on every text change, using the field's current text rather than
                        // the callback argument.
                        adapter.filter.filter(this@run.editText?.text)
                    }

                    override fun afterTextChanged(input: Editable?) = Unit
                })

                recycler.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    applyStyle()
                    this.adapter = adapter
                }
            }

            // Start listening for the quantity of selected countries
            confirmButton.apply {
                setOnClickListener { controller.confirm() }
                // Bound to the view lifecycle, so updates stop when the view is destroyed. In
                // single mode the label is always null.
                CommonFlows.bindFlow(controller.getSelectedItemsFlow(), viewLifecycleOwner) { text ->
                    isVisible = text != null
                    this.text = text
                }
            }
        } ?: return

        trackScreenView()
    }

    /**
     * Cancelling tells whichever listener is set that the dialog went away.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        multiSelectionListener?.onDismiss()
        singleSelectionListener?.onDismiss()
    }

    /**
     * Also reached through the dismiss() calls that follow a delivered selection, so listeners get
     * onDismiss after their selection callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        multiSelectionListener?.onDismiss()
        singleSelectionListener?.onDismiss()
    }

    private fun trackScreenView() {
        // Falls back to "TYPE_UNKNOWN" when screenType gives null.
        val screenEvent = screenType(this) ?: "TYPE_UNKNOWN"

        val event = ScreenEventFactory
            .create(
                analytics = getInstance(),
                screen = Screen.CountriesScreen,
                screenType = screenEvent,
            ).build()
            .toJson()
            .toEvent()

        AnalyticsSender.send(event)
    }

    companion object {

        private const val EXTRA_ITEMS = "extra_items"

        private const val EXTRA_PRESELECTED_ITEMS = "extra_preselected_items"

        private const val EXTRA_SELECTION_MODE = "extra_selection_mode"

        private const val EXTRA_SORT = "extra_sort"

        /**
         * The listener is held in a field while the rest of the setup goes into the arguments.
         * Preselection defaults to empty here but must be given for multi mode.
         */
        fun newSingleSelection(
            items: List<CountryItem>,
            preselectedItems: Set<CountryItem> = emptySet(),
            listener: SingleSelectionListener?
        ) = CountryPickerDialog().apply {
            this.singleSelectionListener = listener

            arguments = Bundle().apply {
                putParcelable(EXTRA_SELECTION_MODE, SelectionMode.SINGLE)
                putParcelableArray(EXTRA_ITEMS, items.toTypedArray())
                putParcelableArray(EXTRA_PRESELECTED_ITEMS, preselectedItems.toTypedArray())
                putBoolean(EXTRA_SORT, true)
            }
        }

        fun newMultiSelection(
            items: List<CountryItem>,
            preselectedItems: Set<CountryItem>,
            listener: MultiSelectionListener?
        ) = CountryPickerDialog().apply {
            this.multiSelectionListener = listener

            arguments = Bundle().apply {
                putParcelable(EXTRA_SELECTION_MODE, SelectionMode.MULTI)
                putParcelableArray(EXTRA_ITEMS, items.toTypedArray())
                putParcelableArray(EXTRA_PRESELECTED_ITEMS, preselectedItems.toTypedArray())
                putBoolean(EXTRA_SORT, true)
            }
        }
    }
}
