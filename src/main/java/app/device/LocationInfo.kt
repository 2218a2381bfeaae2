package app.device

/**
 * One location signal: the country codes the geocoder gives for the fix, whether the fix is
 * mocked, the provider it came from and the fix's age in milliseconds.
 */
data class LocationInfo(
    val countries: List<String>,
    val isMock: Boolean,
    val provider: String,
    val ageMillis: Long,
)
