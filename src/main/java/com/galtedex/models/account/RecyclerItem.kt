/*
 * Sealed hierarchy of list rows, so a when over RecyclerItem must cover both Section and
 * NotificationSetting.
 */
package com.galtedex.models.account

sealed class RecyclerItem {
    data class Section(val title: String) : RecyclerItem()
    /**
     * Each setting row repeats its group's title, priority and alert message.
     */
    data class NotificationSetting(
            val name: String,
            val title: String,
            val group: String,
            val groupTitle: String,
            val groupPriority: Int,
            val groupAlertMessage: String,
            val active: Boolean,
            val enable: Boolean,
            val priority: Int
    ) : RecyclerItem()
}
