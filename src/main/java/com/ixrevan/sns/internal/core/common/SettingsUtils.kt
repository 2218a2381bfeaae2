/*
 * Sends the applicant to the system write-settings page for this app, which the package URI
 * selects.
 */
package com.ixrevan.sns.internal.core.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system page where the applicant lets this app change the system settings. */
fun Activity.openSettings() {
    startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName")))
}
