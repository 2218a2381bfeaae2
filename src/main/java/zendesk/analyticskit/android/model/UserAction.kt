/*
 * Holds one user action, its category, action, label and value, as a kotlinx-serializable record.
 */
package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

@Serializable
data class UserAction(
    val category: String,
    val action: String,
    val label: String,
    val value: Value
)
