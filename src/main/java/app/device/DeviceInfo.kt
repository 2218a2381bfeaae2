/*
 * Holds brand, model and board; toString always returns an empty string.
 */
package app.device

internal data class DeviceInfo(
    val brand: String,
    val model: String,
    val board: String
) {
    override fun toString(): String = ""
}
