package zendesk.talk.android.internal.utils

import android.os.Build

/**
 * A simple class for accessing the system's SDK_INT.
 * Refer to [Build.VERSION_CODES] for more information.
 */
internal class BuildVersionProviderImpl : BuildVersionProvider {
    /**
     * R is API 30 and S is API 31; both checks include that level.
     */
    override fun isAndroid11AndAbove(): Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)

    override fun isAndroid12AndAbove(): Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
}
