package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.listener.SNSEventHandler

/** Process-wide services of the SDK that the host app sets when it starts the flow. */
object CoreServices {
    @Volatile
    @JvmStatic
    var eventHandler: SNSEventHandler? = null
}
