/*
 * Builds the server's type for a source: "abc" gives "EKYC_ABC".
 */
package com.ixrevan.sns.internal.features.domain.ekyc

/** Maps a chosen eKYC source to the document type that the server files it under. */
class EkycSourceMapper {
    fun toIdDocType(sourceId: String): String = "EKYC_" + sourceId.uppercase()
}
