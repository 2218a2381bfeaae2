/*
 * Holds the session's server address, access token and one flag set once per session.
 */
package com.ixrevan.sns.internal.features.data.repository.settings

/** The SDK's settings: the verification server's address and the applicant's access token. */
class SettingsRepository(baseUrl: String, val accessToken: String? = null) {
    /** Always ends with a slash, so paths are resolved below it. */
    val baseUrl: String = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

    /**
     * Volatile so a flag set on one thread is seen on others; nothing here ever sets it back to
     * false.
     */
    @Volatile
    private var settingsShown = false

    /** Whether the liveness camera settings were shown in this session. */
    fun isSettingsShown(): Boolean = settingsShown

    fun setSettingsShown() {
        settingsShown = true
    }
}
