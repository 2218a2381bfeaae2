/*
 * Bottom-sheet dialog fragment that hands its content and dialog events to a settable Listener.
 * onCreateView returns whatever the listener builds. Cancel and dismiss are forwarded after the
 * superclass has handled them. Show is forwarded through a listener attached to the dialog that
 * the superclass creates.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class BottomSheetFragment : BottomSheetDialogFragment() {

    var listener: Listener? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The lambda reads listener when the dialog shows, so a listener assigned after
            // onCreateDialog still receives onShow.
            setOnShowListener { listener?.onShow(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no listener set, this returns null and the sheet has no content view.
        return listener?.createView(inflater, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(dialog)
    }

    internal interface Listener {

        fun createView(inflater: LayoutInflater, container: ViewGroup?): View

        fun onCancel(dialog: DialogInterface)

        fun onDismiss(dialog: DialogInterface)

        fun onShow(dialog: DialogInterface)
    }
}
