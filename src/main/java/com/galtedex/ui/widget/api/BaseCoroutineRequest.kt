/*
 * Base for coroutine requests that produce a typed result. It holds a scope on the IO dispatcher
 * under a SupervisorJob. The companion names the HTTP status codes the API reports, such as
 * created, maintenance, gateway timeout and token mismatch.
 */
package com.galtedex.ui.widget.api

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseCoroutineRequest<RESULT_TYPE: Any> {

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(job))

    companion object {
        const val STATUS_SUCCESS_CREATED = 201 // successful
        const val STATUS_AUTHORIZED_NOW = 205 // successful
        const val STATUS_PASSWORD_WAS_CHANGED = 302

        const val STATUS_MAINTENANCE_MODE_ON = 503 // application under maintenance
        const val STATUS_TIMEOUT = 504 // gateway timeout error

        const val STATUS_UNAUTHORIZED = 401 // user not authorized
        const val STATUS_TOKEN_MISMATCH = 419 // token mismatch
        private const val WRONG_RESPONSE_BODY = "Wrong response body"
    }
}
