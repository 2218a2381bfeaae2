/*
 * Shows one themed dialog at a time for a presenter. showDialog does nothing while a dialog is
 * visible; otherwise it drops any stale dialog, waits for dynamic strings through
 * launchCollectState, and asks the subclass's createDialog to build the dialog. The result is
 * wired with show and dismiss listeners that call the open hooks, then shown. The dialog field is
 * written only here and cleared in onViewDestroyed.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.DialogInterface
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import androidx.appcompat.app.AlertDialog as ThemedAlertDialog

/**
 * Base class for components that only show a custom dialog
 */
internal abstract class AbstractDialogPresenter : BaseFragment {
    /**
     * Readable by others, but only this class assigns it.
     */
    var dialog: ThemedAlertDialog? = null
        private set

    internal constructor(dialogContext: DialogContext) : super(dialogContext)

    internal constructor(host: BaseFragment) : super(host)

    override fun onViewDestroyed() {
        dialog?.dismiss()
        dialog = null
    }

    protected fun dismissCurrentDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    open fun showDialog() {
        // A visible dialog ends the call, so repeated taps never stack dialogs.
        dialog?.takeIf { it.isShowing }?.let { return }

        dialog?.dismiss()
        dialog = null
        launchCollectState { strings ->
            dialog = createDialog(strings)?.apply {
                setOnShowListener {
                    logLifecycle("Showing dialog.")
                    onDialogShown(it)
                }
                setOnDismissListener {
                    logLifecycle("Dismissing dialog.")
                    onDialogDismissed(it)
                }
                SNSAlertDialogBuilder.showWithTheme(this)
            }
        }
    }

    /**
     * Returning null shows nothing and leaves dialog null.
     */
    protected abstract fun createDialog(strings: DynamicRepository.DynamicStrings): ThemedAlertDialog?

    protected open fun onDialogDismissed(di: DialogInterface) {
    }

    protected open fun onDialogShown(di: DialogInterface) {
    }
}
