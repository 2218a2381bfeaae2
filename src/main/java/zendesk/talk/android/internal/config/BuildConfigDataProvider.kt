/*
 * Supplies the running device's API level and a fixed SDK version string.
 */
package zendesk.talk.android.internal.config

import android.os.Build

internal class BuildConfigDataProvider : ConfigDataProvider {
    override fun sdkInt(): Int = Build.VERSION.SDK_INT

    override fun versionName(): String = "1.4.0"
}
