/*
 * Maps a notification setting parsed by Gson, where any field may be missing, into a recycler item
 * whose fields are never null.
 */
package com.galtedex.models.account

import com.google.gson.annotations.SerializedName

data class NotificationSettingsResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("group") val group: String?,
    @SerializedName("group_title") val groupTitle: String?,
    @SerializedName("group_priority") val groupPriority: Int?,
    @SerializedName("group_alert_message") val groupAlertMessage: String?,
    @SerializedName("active") val active: Boolean?,
    @SerializedName("enable") val enable: Boolean?,
    @SerializedName("priority") val priority: Int?
) {
    /**
     * Each missing value gets a default: an empty string for text, zero for both priorities and
     * false for both flags, so a response with only a name becomes an inactive, disabled setting.
     */
    fun toModel(): RecyclerItem.NotificationSetting = RecyclerItem.NotificationSetting(
        name = name ?: "",
        title = title ?: "",
        group = group ?: "",
        groupTitle = groupTitle ?: "",
        groupPriority = groupPriority ?: 0,
        groupAlertMessage = groupAlertMessage ?: "",
        active = active ?: false,
        enable = enable ?: false,
        priority = priority ?: 0
    )
}
