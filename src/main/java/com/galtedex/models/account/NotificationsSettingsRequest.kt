/*
 * Pairs a setting name with its active flag for sending as a request.
 */
package com.galtedex.models.account

data class NotificationsSettingsRequest(val name: String, val active: Boolean)
