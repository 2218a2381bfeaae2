package app.device

/**
 * The Context and the ConnectivityManager (either may be null where its lookup failed) for the
 * VPN collectors. The SDK holds the pair in a class merged into app.adapter2.CameraRegistry (as
 * `first` and `second`), which does not compile; the collectors take this one in its place.
 */
class ConnectivityHolder(@JvmField val context: Any?, @JvmField val connectivityManager: Any?)
