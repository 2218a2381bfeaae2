/*
 * Wraps a BottomSheetFragment, kept in the host's child fragment manager under the tag from
 * getSheetTag, and forwards its dialog and lifecycle events to overridable hooks. showSheet adds a
 * fragment only when findSheet finds none with that tag, and onResumed re-wires a fragment the
 * manager restored on its own. attachSheet connects the fragment through three things:
 * sheetListener for view creation and dialog events, a view-lifecycle observer that runs
 * onSheetCreated and onSheetDestroyed and clears bindContentById properties, and a
 * fragment-lifecycle observer that drops the stored reference. When the dialog shows, the listener
 * configures the behavior, applies ThemeHelper colors, corners and dim, then reports analytics
 * according to getSheetState.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable as i_2
import com.google.android.material.shape.ShapeAppearanceModel as n_2
import android.widget.TextView
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlin.properties.ReadOnlyProperty
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RectF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.isNightMode
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.trackClickEvent
import com.ixrevan.sns.internal.core.analytics.trackHiddenEvent
import com.ixrevan.sns.internal.core.analytics.trackShownEvent
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment.ClearableProperty
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment.LazyViewBinding
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment.ViewByIdProperty

internal abstract class BaseBottomSheet : BaseFragment {

    /**
     * The fragment currently wired to sheetListener and both observers; only attachSheet sets it
     * and destroyObserver nulls it.
     */
    private var sheet: BottomSheetFragment? = null

    /**
     * Every property made by bindContentById; all are cleared when the sheet's view lifecycle is
     * destroyed so no cached view outlives its view.
     */
    private val viewBindings = ArrayList<ClearableProperty>()

    constructor(dialogContext: DialogContext) : super(dialogContext)

    constructor(fragment: BaseFragment) : super(fragment)

    /**
     * Used both to find the fragment and as logTag; findSheet and showSheet treat any fragment
     * with this tag in the host's child manager as this sheet.
     */
    abstract fun getSheetTag(): String

    override val logTag: String get() = getSheetTag()

    /** The sheet's name in logs and analytics; its tag by default. */
    open fun getSheetName(): String = getSheetTag()

    abstract fun onSheetCreated()

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup): View

    abstract fun getSheetState(): BottomSheetContract

    open fun onSheetDismissed(dialog: DialogInterface) {
        // noop
    }

    open fun onSheetCancelled(dialog: DialogInterface) {
        // noop
    }

    open fun onSheetDestroyed() {
        // noop
    }

    open fun onSheetShowing(dialog: BottomSheetDialog) {
        // noop
    }

    open fun onBehaviorConfigured(
        behavior: BottomSheetBehavior<FrameLayout>,
        bottomSheet: FrameLayout,
    ) {
        // noop
    }

    /**
     * Closed off as no-ops; sheet setup runs from onSheetCreated, which follows the sheet
     * fragment's own view lifecycle instead.
     */
    final override fun onViewCreated() {
        // noop
    }

    final override fun onViewDestroyed() {
        // noop
    }

    override fun onResumed() {
        // A fragment restored by the fragment manager has no listener or observers, so it is found
        // by tag and re-wired here.
        findSheet()?.let(::attachSheet)
    }

    /** Shows the sheet (once). */
    fun show() = showSheet()

    protected fun showSheet() {
        findSheet()?.let {
            logLifecycle("Bottom sheet already visible")
            return
        }
        // Attaching before show puts the listener in place before the fragment asks it for a
        // content view or dialog callbacks.
        BottomSheetFragment().also(::attachSheet).show(host.childFragmentManager, getSheetTag())
        logLifecycle("Showing bottom sheet")
    }

    protected fun dismissSheet() {
        // dismiss returns Unit, so the log runs only when no fragment with the tag exists.
        findSheet()?.dismiss() ?: logLifecycle("Bottom sheet is dismissed")
    }

    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            onSheetCreated()
        }

        // Removing itself keeps the observer from being registered twice when a later view
        // lifecycle adds it again.
        override fun onDestroy(owner: LifecycleOwner) {
            onSheetDestroyed()
            viewBindings.forEach {
                it.clear()
            }
            owner.lifecycle.removeObserver(this)
        }
    }

    private val sheetListener = object : BottomSheetFragment.Listener {

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
            // A detached FrameLayout stands in for a null container so createContentView always
            // gets a parent for inflation.
            return createContentView(inflater, container ?: FrameLayout(inflater.context))
        }

        override fun onCancel(dialog: DialogInterface) {
            this@BaseBottomSheet.onSheetCancelled(dialog)
        }

        override fun onDismiss(dialog: DialogInterface) {
            // The hidden event is tracked before the subclass hook runs.
            this@BaseBottomSheet.onDismissed()
            this@BaseBottomSheet.onSheetDismissed(dialog)
        }

        override fun onShow(dialog: DialogInterface) {
            val d = dialog as BottomSheetDialog
            // design_bottom_sheet is the container BottomSheetDialog puts the content in;
            // BottomSheetBehavior.from needs that view.
            val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Keeps the rounded corners when the sheet expands to full height.
            behavior.setShouldRemoveExpandedCorners(false)
            // Subclass behavior changes come first, then theming and dim, then the shown event and
            // the subclass show hook.
            onBehaviorConfigured(behavior, bottomSheet)
            applyTheme(bottomSheet)
            applyDimAmount(d)
            this@BaseBottomSheet.onShown()
            this@BaseBottomSheet.onSheetShowing(d)
        }
    }

    protected open fun applyDimAmount(dialog: BottomSheetDialog) {
        // Dims the window behind the sheet to 10 percent.
        dialog.window?.setDimAmount(0.10f)
    }

    /**
     * Watches the fragment itself, not its view, so the reference lasts across view recreation
     * until the fragment is gone.
     */
    private val destroyObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            sheet = null
            owner.lifecycle.removeObserver(this)
        }
    }

    protected val sheetView: View?
        get() {
            // Null when no sheet is attached or its view does not exist yet or has been destroyed.
            return sheet?.view
        }

    protected fun bindContent(block: (DynamicRepository.DynamicStrings) -> Unit) {
        launchCollectState(block)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> bindContentById(@IdRes id: Int): ReadOnlyProperty<BaseFragment, V?> {
        // The property looks the view up through sheetView, so it yields null while the sheet has
        // no view.
        return ViewByIdProperty(id, ::sheetView).apply {
            viewBindings.add(this)
        } as ReadOnlyProperty<BaseFragment, V?>
    }

    protected fun findSheet(): BottomSheetFragment? {
        return host.childFragmentManager.run {
            // Flushing pending transactions lets a show committed just before be found;
            // runCatching absorbs the exception thrown when the manager is already executing.
            runCatching { executePendingTransactions() }
            findFragmentByTag(getSheetTag())
        } as? BottomSheetFragment
    }

    protected fun attachSheet(sheet: BottomSheetFragment) {
        // onResumed can find the fragment already attached; returning here avoids registering the
        // listener and observers twice.
        if (this.sheet === sheet) {
            return
        }
        // viewLifecycleOwner throws when the fragment has no view, hence the null check before
        // unhooking the old view observer.
        this.sheet?.apply {
            listener = null
            lifecycle.removeObserver(destroyObserver)
            if (view != null) {
                viewLifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
        this.sheet = sheet
        sheet.listener = sheetListener
        sheet.lifecycle.addObserver(destroyObserver)
        // Each new view lifecycle of the sheet gets lifecycleObserver, and observation ends with
        // the sheet fragment's own lifecycle.
        sheet.viewLifecycleOwnerLiveData.observe(sheet) {
            it?.lifecycle?.addObserver(lifecycleObserver)
        }
    }

    private fun onShown() {
        // Active and Inactive states report through different delegate calls; any other state
        // reports nothing.
        when (val state = getSheetState()) {
            is BottomSheetContract.Active -> analyticsDelegate.trackShownEvent(state.eventName, analyticsDelegate.screenName)
            is BottomSheetContract.Inactive -> analyticsDelegate.trackShown(state.eventName)
            else -> Unit
        }
    }

    protected fun onDismissed() {
        when (val state = getSheetState()) {
            is BottomSheetContract.Active -> analyticsDelegate.trackHiddenEvent(state.eventName, analyticsDelegate.screenName)
            is BottomSheetContract.Inactive -> analyticsDelegate.trackHidden(state.eventName)
            else -> Unit
        }
    }

    protected open fun applyTheme(bottomSheet: FrameLayout) {
        // Both theme values are optional; a missing color leaves the drawable's fill, and a
        // missing radius falls back to the theme attribute.
        val colorTheme = ThemeHelper.colorTheme
        val backgroundColor = with(ThemeHelper) {
            colorTheme?.getColor(
                SNSColorElement.BOTTOM_SHEET_BACKGROUND,
                bottomSheet.isNightMode(),
            )
        }
        val cornerRadius = with(ThemeHelper) {
            colorTheme?.getMetric(SNSMetricElement.BOTTOM_SHEET_CORNER_RADIUS)
        }

        val materialDrawable = (bottomSheet.background as? i_2)
        // Without a MaterialShapeDrawable the radius is ignored and a themed color only makes the
        // background transparent.
        if (materialDrawable == null) {
            if (backgroundColor != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            }
            return
        }

        // Round only the top corners; the bottom corners stay square
        val radius = cornerRadius ?: resolveCornerRadius()
        // For a radius of 16f, the top corners become 16px rounded and both bottom corners size 0,
        // so they stay square.
        if (radius != null) {
            materialDrawable.shapeAppearanceModel.apply {
                toBuilder().run {
                    this.setTopLeftCornerSize(radius)
                    this.setTopRightCornerSize(radius).also {
                        this.setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                    }
                    this.setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                    materialDrawable.setShapeAppearanceModel(build())
                }
            }
        }

        if (backgroundColor != null) {
            materialDrawable.fillColor = ColorStateList.valueOf(backgroundColor)
            // Clears the content view's own background so the themed fill shows through.
            sheetView?.background = null
        }
    }

    protected fun resolveCornerRadius(): Float? {
        val typedValue = TypedValue()
        val theme = context.theme
        // Returns null when the theme does not define the attribute.
        if (!theme.resolveAttribute(2130969897, typedValue, true)) {
            return null
        }
        val shapeAppearance = n_2.builder(context, typedValue.resourceId, 0)
        // Only the top-left size is read; tmpRect is an empty RectF, so a size relative to bounds
        // gives 0 and an absolute size comes back unchanged.
        return shapeAppearance.build().topLeftCornerSize.getCornerSize(tmpRect)
    }

    /**
     * Clicks follow the same Active/Inactive split as the shown and hidden events.
     */
    protected fun trackClick(control: Control, params: Map<String, Any?> = emptyMap()) {
        when (val state = getSheetState()) {
            is BottomSheetContract.Active -> analyticsDelegate.trackClickEvent(state.eventName, analyticsDelegate.screenName, control, params)
            is BottomSheetContract.Inactive -> analyticsDelegate.trackClick(control, params, state.eventName)
            else -> Unit
        }
    }

    companion object {
        /**
         * Shared empty rectangle, used only as the bounds argument in resolveCornerRadius.
         */
        private val tmpRect = RectF()
    }
}
