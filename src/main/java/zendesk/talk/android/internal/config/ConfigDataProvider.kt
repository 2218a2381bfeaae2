/*
 * Abstracts the device API level and SDK version so they can be supplied through an interface.
 */
package zendesk.talk.android.internal.config

interface ConfigDataProvider {
    fun sdkInt(): Int
    fun versionName(): String
}
