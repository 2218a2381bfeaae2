/*
 * Runs both SNSRootChecker probes once, on the first getRootConfig call, and returns the same
 * cached SNSRootConfig on later calls.
 */
package com.ixrevan.sns.internal.util.root

internal class SnsRootProvider {

    private val rootConfigLazy = lazy {
        val checker = SNSRootChecker()
        val snsRootConfig = SNSRootConfig(
            checker.hasSuBinary(),
            checker.hasMagiskBinary(),
        )
        snsRootConfig
    }

    fun getRootConfig(): SNSRootConfig = rootConfigLazy.value
}
