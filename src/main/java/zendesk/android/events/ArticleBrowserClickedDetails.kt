package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to an article that was browsed.
 */
public data class ArticleBrowserClickedDetails
/**
 * Only construction is marked internal; the url field stays publicly readable.
 */
@InternalZendeskApi
constructor(
    /**
     * The url of an article clicked.
     */
    val url: String,
)
