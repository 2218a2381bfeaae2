package app.menu

/**
 * The location services: the Context, the LocationManager and the Geocoder, any of them null
 * when the device does not give it.
 */
class PopupMenuHolder(
    @JvmField val context: Any?,
    @JvmField val locationManager: Any?,
    @JvmField val geocoder: Any?,
)
