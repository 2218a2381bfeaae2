/*
 * Gives the host app a hook to supply its own instructions view for a step and scene, in place of
 * the SDK's layout.
 */
package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.view.View

/** The host's own instructions view for a scene of a step, or null to keep the SDK's layout. */
fun interface SNSInstructionsViewHandler {
    enum class Position(val value: String) { FULLSCREEN("fullscreen") }

    /**
     * Every argument arrives as a plain string. The position is a string rather than the Position
     * enum, so a handler compares it against Position.value.
     */
    fun onVerificationStep(context: Context, step: String, idDocType: String, scene: String, position: String, country: String): View?
}
