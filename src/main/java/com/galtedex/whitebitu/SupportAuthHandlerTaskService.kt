/*
 * Runs the JavaScript headless task "SupportAuthHandler" with an empty argument map and an 11000
 * ms timeout. It is allowed while the app is in the foreground, and the default retry policy
 * applies.
 */
package com.galtedex.whitebitu

import com.facebook.react.HeadlessJsTaskService as HeadlessTaskService
import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.jstasks.HeadlessJsTaskConfig as TaskConfig
import headless.TaskRetryPolicy

class SupportAuthHandlerTaskService : HeadlessTaskService() {

    override fun getTaskConfig(intent: Intent?): TaskConfig {

        return TaskConfig(
            "SupportAuthHandler",
            Arguments.createMap(),
            11000L,
            true,
            (TaskRetryPolicy.DEFAULT)
        )
    }
}
