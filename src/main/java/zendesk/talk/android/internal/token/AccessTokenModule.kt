/*
 * Builds the AccessTokenRestService from the shared provider's rest service factory, passing fixed
 * version and "Talk" strings plus the custom network config.
 */
package zendesk.talk.android.internal.token

import zendesk.talk.android.internal.TalkRestServiceProvider

internal class AccessTokenModule {
    fun provideAccessTokenService(talkRestServiceProvider: TalkRestServiceProvider): AccessTokenRestService = talkRestServiceProvider.restServiceProvider.createRestService(
        AccessTokenRestService::class.java,
        "1.4.0",
        "Talk",
        talkRestServiceProvider.customNetworkConfig
    )
}
