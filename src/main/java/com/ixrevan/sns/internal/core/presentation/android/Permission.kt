/*
 * Models the runtime permissions the app asks for as a sealed hierarchy. Each entry carries a
 * display name, a manifest permission string (or null) and an analytics payload. AlertPermission
 * entries also carry an alert message key, while SimplePermission entries carry none. The
 * singleton objects are made Parcelable through @Parcelize, but NotificationsPermission writes
 * only its channelId by hand and rebuilds the other fields from its constructor when read back.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.Manifest
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.core.analytics.PermissionPayload
import kotlinx.parcelize.Parcelize

/**
 * `SystemSettingsPermission` is handled by the separate class
 * @see [SystemSettingsPermission]
 */
sealed class Permission(
    val name: String,
    val permission: String?,
    val payload: PermissionPayload,
) : Parcelable {

    @Parcelize
    object CameraPermission : AlertPermission(
        "Camera",
        Manifest.permission.CAMERA,
        PermissionPayload.CAMERA_PERMISSION,
        "sns_alert_lackOfCameraPermissions",
    )

    /**
     * Shares the LOCATION_PERMISSION payload and the alert key with FineLocationPermission, so
     * analytics and the alert treat coarse and fine location alike.
     */
    @Parcelize
    object CoarseLocationPermission : AlertPermission(
        "CoarseLocation",
        Manifest.permission.ACCESS_COARSE_LOCATION,
        PermissionPayload.LOCATION_PERMISSION,
        "sns_alert_lackOfLocationPermissions",
    )

    @Parcelize
    object FineLocationPermission : AlertPermission(
        "FineLocation",
        Manifest.permission.ACCESS_FINE_LOCATION,
        PermissionPayload.LOCATION_PERMISSION,
        "sns_alert_lackOfLocationPermissions",
    )

    @Parcelize
    object MicrophonePermission : AlertPermission(
        "Microphone",
        Manifest.permission.RECORD_AUDIO,
        PermissionPayload.MICROPHONE_PERMISSION,
        "sns_alert_lackOfMicrophonePermissions",
    )

    /**
     * The name embeds channelId, so each channel gets its own name and data-class equality. Below
     * API 33 (TIRAMISU) the permission is null because POST_NOTIFICATIONS only exists as a runtime
     * permission from that level.
     */
    data class NotificationsPermission(val channelId: String) : SimplePermission(
        "Notifications_$channelId",
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null,
        PermissionPayload.NOTIFICATIONS,
    ) {

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Notifications(channelId=$channelId)"
        }

        /**
         * Only channelId is written. The name, permission and payload are recomputed by the
         * constructor in createFromParcel, so the SDK check runs again on read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(channelId)
        }

        companion object CREATOR : Parcelable.Creator<NotificationsPermission> {

            override fun createFromParcel(parcel: Parcel): NotificationsPermission {
                // The non-null assertion holds because writeToParcel always writes the non-null
                // channelId first.
                return NotificationsPermission(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<NotificationsPermission?> {
                return arrayOfNulls(size)
            }
        }
    }

    abstract class SimplePermission(name: String, permission: String?, payload: PermissionPayload) : Permission(name, permission, payload)

    /**
     * alertMessage is kept as a key string in the sns_alert_ form rather than as resolved text.
     */
    abstract class AlertPermission(
        name: String,
        permission: String?,
        payload: PermissionPayload,
        val alertMessage: String,
    ) : Permission(name, permission, payload)
}
