package zendesk.android.internal.usercolors

import kotlinx.serialization.Serializable

/**
 * One stored colour scheme of a [UserColorsSchemePersistence]. Nothing reads its colours, so none
 * is written.
 */
@Serializable
internal class UserColorsPersistence
