/*
 * Dispatches a view click by the kind number given at construction. Only kind 11 is handled: it
 * casts target and calls its onPress, and any other kind throws when clicked.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import android.view.View
import googlepay.HybridAppCacheModuleCompanion

/**
 * A click listener whose behaviour is chosen by kind; kind 11 is the Google Pay button's, which
 * tells JavaScript that the button of [target] was pressed.
 */
class d_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> (target as HybridAppCacheModuleCompanion).onPress()
            else -> throw IllegalStateException("click kind $kind is not written")
        }
    }
}
