/*
 * Holds the REST and socket addresses as volatile settings, seeded from system properties when
 * those are set and from local defaults otherwise. The setters write straight to the volatile
 * fields, so any thread sees the new value on its next read.
 */
package app.core.config

/**
 * The addresses of the exchange's REST and WebSocket servers. They are settings: the app (or a
 * test) sets them before the first call; by default they point at this machine.
 */
object ApiConfig {
    private const val DEFAULT_BASE_URL = "http://localhost:8080/"
    private const val DEFAULT_SOCKET_URL = "ws://localhost:8080/stream-ws"

    @Volatile
    private var baseUrl: String = System.getProperty("galtedex.api.baseUrl") ?: DEFAULT_BASE_URL

    @Volatile
    private var socketUrl: String = System.getProperty("galtedex.api.socketUrl") ?: DEFAULT_SOCKET_URL

    /** The REST base, always ending in "/" as Retrofit requires. */
    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    @JvmStatic
    fun setBaseUrl(url: String) {
        // Appends a missing slash, so "api" becomes "api/" while "api/" stays as it is.
        baseUrl = if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic
    fun getSocketUrl(): String = socketUrl

    @JvmStatic
    fun setSocketUrl(url: String) {
        // Stored exactly as given, with no slash normalisation.
        socketUrl = url
    }

    /** Where the forgot-password screen fetches the captcha's registration (part native-auth-account). */
    @JvmStatic
    fun captchaConfigUrl(): String = getBaseUrl() + "v2/geetest/register"
}
