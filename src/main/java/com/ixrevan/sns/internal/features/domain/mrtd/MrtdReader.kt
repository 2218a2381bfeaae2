/*
 * Drives one chip read per read() call on the IO dispatcher: wraps the tag in a CardService, opens
 * a session, authenticates with the passport's number and dates or the ID card's access number,
 * reads and parses DG1 and, for passports, compares its number with the one entered. Outcomes
 * after connecting come back as Result values, failures carrying the attempt count, and dg1 is
 * kept only after a fully checked read.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.nfc.tech.IsoDep
import com.ralbevan.emrtd.CardSessionOpener
import com.ralbevan.emrtd.DataGroupParser
import com.ralbevan.emrtd.EmrtdStep
import com.ralbevan.emrtd.ReadProgressListener
import com.ralbevan.emrtd.protocols.AccessControlProtocolException
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sf.scuba.smartcards.CardService
import org.jmrtd.PassportService
import org.jmrtd.lds.icao.DG1File
import passport.AccessSession

/**
 * Reads a document's chip: opens a session over the tag, passes access control (BAC or PACE) with
 * the document's key, reads DG1 and checks that the chip belongs to the document.
 */
class MrtdReader(
    private val document: MrtdDocument,
    private val connect: (IsoDep) -> CardService = { IsoDepCardService(it) },
) {
    sealed interface Result
    data object Success : Result
    sealed class Failure(val attempt: Int) : Result

    /** The chip refused the key: the data page or the access number was entered wrong. */
    class AccessRejected(attempt: Int, val error: Throwable) : Failure(attempt)

    class Error(attempt: Int, val exception: Throwable) : Failure(attempt)

    // Counting goes on from the document's own attempt, so with attempt 2 the first read reports
    // 3.
    private var attempts = document.attempt

    /** DG1 of the last successful read. */
    var dg1: DG1File? = null
        private set

    /** Reads the chip; [onProgress] gets the percentage of DG1 read. */
    suspend fun read(isoDep: IsoDep, onProgress: (Int) -> Unit): Result = withContext(Dispatchers.IO) {
        // Counted before connecting, so every call counts, whatever its outcome.
        attempts++
        val listener = object : ReadProgressListener {
            override fun onNewUpdate(emrtdStep: EmrtdStep) {
                AppLogger.d("MrtdReader", "step $emrtdStep")
            }

            override fun onFileReadProgress(step: Int, dataSize: Int) {
                // Progress is bytes read over total: 512 of 2048 gives 25; a zero size reports
                // nothing.
                if (dataSize > 0) onProgress((step * 100 / dataSize).coerceIn(0, 100))
            }
        }
        val card = connect(isoDep)
        try {
            val service = CardSessionOpener.openSession(card, listener)
            val session = when (document) {
                is MrtdPassportDocument -> AccessSession(service, document.documentNumber, document.dateOfBirth, document.dateOfExpiry, null)
                is MrtdIdCardDocument -> AccessSession(service, null, null, null, document.cardAccessNumber)
            }
            // Access control must pass before any file can be read.
            session.authenticate()
            val bytes = service.readFileWithProgress(PassportService.EF_DG1, listener, "dg1")
            val groups = hashMapOf<Int, ByteArray>(1 to bytes)
            // DG1 is parsed from the map under key 1; anything but a DG1File fails the read.
            val file = DataGroupParser(ByteArray(0), groups, null).readDataGroup(groups, 1) as? DG1File
                ?: throw IllegalStateException("DG1 could not be parsed")
            // Only passports are checked; trailing '<' fillers are ignored on both sides, so
            // "AB123<<<" matches "AB123".
            if (document is MrtdPassportDocument &&
                file.mrzInfo.documentNumber.trimEnd('<') != document.documentNumber.trimEnd('<')
            ) {
                throw IllegalStateException("The chip belongs to another document")
            }
            // Set only after every check, so a failed read keeps the previous value.
            dg1 = file
            Success
        } catch (e: AccessControlProtocolException) {
            AccessRejected(attempts, e)
        } catch (e: Exception) {
            Error(attempts, e)
        } finally {
            // The card is closed on every outcome; a failing close is ignored.
            runCatching { card.close() }
        }
    }
}
