/*
 * Trims first, then cuts at the first colon and the first question mark, so " ADDR?amount=2" still
 * gives "ADDR".
 */
package shared.app.common

/**
 * The address in a scanned payment code: "bitcoin:ADDR?amount=1" gives "ADDR". The scheme is
 * dropped whatever the currency; an address without one is kept as it is.
 */
object AddressFormatter {
    @JvmStatic
    fun format(@Suppress("UNUSED_PARAMETER") ticker: String, text: String): String =
        text.trim().substringAfter(':').substringBefore('?')
}
