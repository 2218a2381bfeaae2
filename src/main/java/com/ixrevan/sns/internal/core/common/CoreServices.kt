/*
 * Holds process-wide hooks in a singleton: volatile fields that the host sets and the SDK reads
 * from any thread, plus a debug flag taken from the platform log level. The icon handler always
 * has a default, so readers never get null for it, while the event and instructions handlers stay
 * nullable.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.graphics.drawable.Drawable
import com.ixrevan.sns.core.data.listener.SNSEventHandler

/** Process-wide services of the SDK that the host app sets when it starts the flow. */
object CoreServices {
    /** Debug output (such as error texts on screen) is on when the SDK's log tag is set to DEBUG. */
    @JvmStatic
    fun isDebug(): Boolean = android.util.Log.isLoggable("SNS", android.util.Log.DEBUG)

    /**
     * Null until the host registers a handler.
     */
    @Volatile
    @JvmStatic
    var eventHandler: SNSEventHandler? = null

    /** The host's icons by name (the intro's images); by default, none. */
    @Volatile
    @JvmStatic
    var iconHandler: SNSIconHandler = SNSIconHandler { _, _ -> null }

    /** The host's instructions views; none by default. */
    @Volatile
    @JvmStatic
    var instructionsViewHandler: com.ixrevan.sns.core.data.listener.SNSInstructionsViewHandler? = null
}

/** Gives the drawable of an icon name, or null when the host has none. */
fun interface SNSIconHandler {
    fun onResolveIcon(context: Context, name: String?): Drawable?
}
