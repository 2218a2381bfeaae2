/*
 * Builds a step's screen in code and keeps it in step with its view model. onCreateView lays out a
 * scroll view holding a hidden error line above the content column. Then, each time the view
 * starts, onViewCreated collects the model's view state, error and finish flows and calls
 * onStarted. Content states clear and re-render the column, errors show the latest message, and a
 * finish is handed to SNSAppActivity.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ixrevan.sns.core.presentation.base.DialogContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A step of the flow in [SNSAppActivity]: shows its view model's content, its last error, and
 * hands the model's end ([BaseViewModel.finish]) to the activity, which opens the next step.
 * Views are built in code; their tags name them.
 */
internal abstract class BaseStepFragment<VM : BaseViewModel> : DialogContext() {

    abstract override val viewModel: VM

    override val logTag: String get() = javaClass.simpleName

    /**
     * Set in onCreateView, so render, addText and addButton may only run once the view exists.
     */
    protected lateinit var content: LinearLayout
        private set
    private lateinit var errorView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        errorView = TextView(context).apply {
            tag = TAG_ERROR
            visibility = View.GONE
        }
        content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(errorView)
            addView(content)
        }
        return ScrollView(context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and restarts when it starts again, so the
            // latest content is rendered again and render must cope with repeats.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Only Content states render, and any other state leaves the last rendered
                    // content in place.
                    viewModel.viewState.collect { state ->
                        if (state is BaseViewModel.ViewState.Content) {
                            // Clearing first keeps render purely additive. Without it, each
                            // emission would stack another copy of the views.
                            content.removeAllViews()
                            render(state)
                        }
                    }
                }
                launch {
                    viewModel.error.filterNotNull().collect {
                        // Falls back to the exception's toString when it has no message. Nothing
                        // in this class hides the line again.
                        errorView.text = it.error.message ?: it.error.toString()
                        errorView.visibility = View.VISIBLE
                    }
                }
                launch {
                    // A host that is not an SNSAppActivity receives nothing.
                    viewModel.finish.filterNotNull().collect {
                        (activity as? SNSAppActivity)?.onStepFinished(this@BaseStepFragment, it)
                    }
                }
                // Runs after the built-in collectors are launched and again on every restart.
                // Whatever it launches in scope is cancelled on stop along with them.
                onStarted(this)
            }
        }
    }

    /** Collects more of the model's flows while the view is started. */
    protected open fun onStarted(scope: kotlinx.coroutines.CoroutineScope) {}

    /** Fills [content] with the state's views. */
    protected abstract fun render(state: BaseViewModel.ViewState.Content)

    /** Closes the step: the applicant left it. */
    fun finish() {
        // The model's finish flow then carries this to the activity through the collector in
        // onViewCreated.
        viewModel.finish(FinishReason.Closed())
    }

    /**
     * Both helpers append to content in call order, so views appear top to bottom as they are
     * added.
     */
    protected fun addText(text: CharSequence?, tag: String): TextView =
        TextView(requireContext()).apply {
            this.tag = tag
            this.text = text
            content.addView(this)
        }

    protected fun addButton(text: CharSequence?, tag: String, enabled: Boolean = true, onClick: () -> Unit): Button =
        Button(requireContext()).apply {
            this.tag = tag
            this.text = text
            isEnabled = enabled
            setOnClickListener { onClick() }
            content.addView(this)
        }

    companion object {
        const val TAG_ERROR = "error"
    }
}
