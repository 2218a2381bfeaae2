package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details related to an article that was clicked.
 */
public data class ArticleClickedDetails
/**
 * Equality covers both articleId and articleTitle, not the id alone.
 */
@InternalZendeskApi
constructor(
    /**
     * The unique Id of an article clicked.
     */
    val articleId: Long,
    val articleTitle: String,
)
