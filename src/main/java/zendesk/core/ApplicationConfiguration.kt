package zendesk.core

/**
 * The account that the support SDKs talk to, as [Zendesk.init] set it: [zendeskUrl] is the base
 * address of every REST call.
 */
class ApplicationConfiguration(
    val zendeskUrl: String,
    val applicationId: String,
    val oauthClientId: String,
)
