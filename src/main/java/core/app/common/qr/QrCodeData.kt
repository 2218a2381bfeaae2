/*
 * Holds what a QR encoder needs: the text, the barcode format and the size.
 */
package core.app.common.qr

import com.google.zxing.BarcodeFormat

/**
 * What a QR code shows: [data] of [type] ("TEXT_TYPE": as it is), drawn [dimension] pixels
 * wide. [encoded] is false when there is nothing to encode.
 */
class QrCodeData(data: String?, @Suppress("UNUSED_PARAMETER") bundle: android.os.Bundle?, type: String, val dimension: Int) {
    /**
     * Any other type, or null or empty data, leaves contents null. For example, "" with TEXT_TYPE
     * gives encoded false.
     */
    val contents: String? = if (type == "TEXT_TYPE") data?.takeIf { it.isNotEmpty() } else null
    val format: BarcodeFormat = BarcodeFormat.QR_CODE
    val encoded: Boolean = contents != null
}
