/*
 * Adapts Android's IsoDep to scuba's CardService so the passport reader can send APDUs over NFC,
 * turning IOExceptions into CardServiceException.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.smartcards.CommandAPDU
import net.sf.scuba.smartcards.ResponseAPDU
import java.io.IOException

/** The chip behind an NFC IsoDep tag as a smart-card service for the passport reader. */
class IsoDepCardService(private val isoDep: IsoDep) : CardService() {

    override fun open() {
        // Already connected means open, so a second open does nothing.
        if (isOpen) return
        try {
            isoDep.connect()
            // The timeout, 5 seconds, applies to each transceive.
            isoDep.timeout = TIMEOUT_MS
        } catch (e: IOException) {
            throw CardServiceException("Could not connect to the chip: ${e.message}")
        }
        state = SESSION_STARTED_STATE
    }

    override fun isOpen(): Boolean = isoDep.isConnected

    override fun transmit(command: CommandAPDU): ResponseAPDU = try {
        ResponseAPDU(isoDep.transceive(command.bytes))
    } catch (e: IOException) {
        throw CardServiceException("Chip connection: ${e.message}")
    }

    /**
     * Historical bytes exist only for NfcA tags and the higher-layer response only for NfcB, so
     * one of the two is used.
     */
    override fun getATR(): ByteArray? = isoDep.historicalBytes ?: isoDep.hiLayerResponse

    override fun isExtendedAPDULengthSupported(): Boolean = isoDep.isExtendedLengthApduSupported

    override fun close() {
        // Errors on close are ignored so the state always ends stopped.
        runCatching { isoDep.close() }
        state = SESSION_STOPPED_STATE
    }

    /**
     * True when the tag loss is the exception itself or its direct cause.
     */
    override fun isConnectionLost(e: Exception?): Boolean =
        e is TagLostException || e?.cause is TagLostException

    private companion object {
        const val TIMEOUT_MS = 5_000
    }
}
