/*
 * Reads an electronic passport chip over NFC through an EmrtdConnector that also talks to a
 * server, and reports progress and outcome to a single caller callback. start converts the two
 * dates to yyMMdd, opens the connection with an MRZ-based chip access key, and only then stores
 * the callback. The connector's status, passport and close listeners map their raw values and
 * forward them through that stored callback. stop cancels the connector and clears the callback,
 * so later listener events are dropped.
 */
package com.ixrevan.sns.nfc

import android.nfc.tech.IsoDep
import com.ralbevan.android.emrtdconnector.ChipAccessKey
import com.ralbevan.android.emrtdconnector.ConnectionOptions
import com.ralbevan.android.emrtdconnector.EmrtdConnector
import com.ralbevan.android.emrtdconnector.EmrtdPassport
import com.ixrevan.sns.nfc.api.SNSRalbevanNfcDocumentReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal class RalbevanNfcReader(
    private val serverUrl: String,
    private val resultUrl: String,
    private val authorizationHeader: String?,
    private val logger: (String, Exception?) -> Unit
) : SNSRalbevanNfcDocumentReader {

    /**
     * Set only after connect returns without throwing. Every listener calls it null-safely, so
     * events that arrive before it is set, after stop, or after an abnormal close are discarded.
     */
    private var resultCallback: ((SNSRalbevanNfcDocumentReader.Result) -> Unit)? = null

    /**
     * Target format for the access-key dates: two-digit year, month and day. For example, with
     * inputFormat "dd.MM.yyyy", the input "05.03.1990" becomes "900305".
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyMMdd", Locale.US)

    override fun start(
        isoDep: IsoDep,
        documentNumber: String,
        dateOfBirth: String, // "any-format"
        dateOfExpiry: String, // "any-format"
        sessionId: String,
        inputFormat: String,
        callback: (SNSRalbevanNfcDocumentReader.Result) -> Unit
    ) {
        // Any failure here, such as a date that does not match inputFormat or an invalid pattern,
        // reports one error straight to the callback and returns before connecting, without
        // storing the callback.
        val (dob, doe) = try {
            val dobDate = SimpleDateFormat(inputFormat, Locale.US).parse(dateOfBirth)
            val doeDate = SimpleDateFormat(inputFormat, Locale.US).parse(dateOfExpiry)

            Pair(dateFormat.format(dobDate), dateFormat.format(doeDate))
        } catch (e: Exception) {
            logger.invoke("failed to parse date: inputFormat == $inputFormat", e)
            callback.invoke(SNSRalbevanNfcDocumentReader.ResultErrorException(Exception("Unable to parse dates.")))
            return
        }

        logger("start reading: sessionId == $sessionId", null)

        try {
            // The first access to connector creates it here. Any exception from creating it or
            // connecting is reported once, directly through the callback, and start returns
            // without storing it.
            connector.connect(isoDep, ConnectionOptions.Builder()
                .setValidationId(sessionId)
                .setChipAccessKey(ChipAccessKey.FromMrz(documentNumber, dob, doe))
                .also { builder ->
                    authorizationHeader?.let {
                        // Added only when an authorization header was supplied; otherwise no
                        // custom HTTP headers are set.
                        builder.setHttpHeaders(mapOf(Pair("Authorization", it)))
                    }
                }
                .build())
        } catch (e: Exception) {
            logger.invoke("failed to connect to NFC tag", e)
            callback.invoke(SNSRalbevanNfcDocumentReader.ResultErrorException(e))
            return
        }

        resultCallback = callback
    }

    override fun stop() {
        // If start was never called, accessing connector here creates it before cancelling it.
        connector.cancel()
        resultCallback = null
    }

    /**
     * Created on first access with no locking. The three lambdas route connector events to the
     * close, status and passport listeners below.
     */
    private val connector: EmrtdConnector by lazy(LazyThreadSafetyMode.NONE) {
        EmrtdConnector(resultUrl, serverUrl,
            { code, reason, remote -> closedListener(code, reason, remote) },
            { status -> statusListener(status) },
            { passport, e -> passportListener(passport, e) }
        )
    }

    /**
     * The raw status string is logged first, then mapped and forwarded only while a callback is
     * stored.
     */
    private fun statusListener(status: String) {
        logger("statusListener: status == $status", null)
        resultCallback?.invoke(toStatus(status))
    }

    private fun passportListener(passport: EmrtdPassport?, e: Exception?) {
        logger("passportListener: passport == $passport", e)

        // An exception takes precedence over any passport. On success the passport is serialized
        // to a JSON string, which is null if passport is null.
        resultCallback?.invoke(if (e != null)
            SNSRalbevanNfcDocumentReader.ResultErrorException(e) else
            SNSRalbevanNfcDocumentReader.ResultSuccess(passport?.toJSON()?.toString()))
    }

    private fun closedListener(code: Int, reason: String, remote: Boolean) {
        logger("closedListener: code == $code, reason == $reason, remote == $remote", null)
        // Only code 1000 reports nothing. Any other code sends one mapped error and then clears
        // the callback, so events after that point are ignored.
        if (code != 1000) {
            resultCallback?.invoke(toResultError(reason, remote))
            resultCallback = null
        }
    }

    /**
     * For COMMUNICATION_FAILED and NFC_CHIP_COMMUNICATION_FAILED, the connector's stored exception
     * is attached only when remote is false; otherwise the error carries null.
     */
    private fun toResultError(reason: String, remote: Boolean): SNSRalbevanNfcDocumentReader.ResultError {
        // Matching is case-insensitive because both the reason and every constant are lowercased
        // with Locale.ROOT. Any reason not listed maps to ResultErrorUnknown.
        with (reason.lowercase(Locale.ROOT)) {
            return when (this) {
                "TIMEOUT_WHILE_WAITING_FOR_START_MESSAGE".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorTimeoutWhileWaitingForStartMessage
                "TIMEOUT_WHILE_WAITING_FOR_RESPONSE".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorTimeoutWhileWaitingForResponse
                "MAX_SESSION_TIME_EXCEEDED".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorMaxSessionTimeExceeded
                "UNEXPECTED_MESSAGE".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorUnexpectedMessage
                "INVALID_CLIENT_ID".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorInvalidClientId
                "INVALID_ACCESS_KEY_VALUES".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorInvalidAccessKeyValues
                "ACCESS_CONTROL_FAILED".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorAccessControlFailed
                "FILE_READ_ERROR".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorFileReadError
                "EMRTD_PASSPORT_READER_ERROR".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorEmrtdPassportReaderError
                "SERVER_ERROR".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorServerError
                "PROTOCOL_ERROR".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorProtocolError
                "POST_TO_RESULT_SERVER_FAILED".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorPostToResultServerFailed
                "CANCELLED_BY_USER".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorCancelledByUser
                "COMMUNICATION_FAILED".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorCommunicationFailed(if (!remote) connector.getWebSocketClientException() else null)
                "NFC_CHIP_COMMUNICATION_FAILED".lowercase(Locale.ROOT) ->
                    SNSRalbevanNfcDocumentReader.ResultErrorNfcChipCommunicationFailed(if (!remote) connector.getNfcException() else null)
                else -> SNSRalbevanNfcDocumentReader.ResultErrorUnknown
            }
        }
    }

    /**
     * Uses the same case-insensitive matching as toResultError. For example, "read_dg2" yields
     * StatusReadDg2, and any name not listed, such as a data group without its own entry, yields
     * StatusUnknown.
     */
    private fun toStatus(status: String): SNSRalbevanNfcDocumentReader.Status {
        with (status.lowercase(Locale.ROOT)) {
            return when (this) {
                "CONNECTING_TO_SERVER".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusConnectingToServer
                "ACCESS_CONTROL".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusAccessControl
                "CHIP_AUTHENTICATION".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusChipAuthentication
                "ACTIVE_AUTHENTICATION".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusActiveAuthentication
                "PASSIVE_AUTHENTICATION".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusPassiveAuthentication
                "READ_ATR_INFO".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadAtrInfo
                "READ_SOD".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadSod
                "READ_DG1".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg1
                "READ_DG2".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg2
                "READ_DG7".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg7
                "READ_DG11".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg11
                "READ_DG12".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg12
                "READ_DG14".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg14
                "READ_DG15".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusReadDg15
                "DONE".lowercase(Locale.ROOT) -> SNSRalbevanNfcDocumentReader.StatusDone
                else -> SNSRalbevanNfcDocumentReader.StatusUnknown
            }
        }
    }

    companion object
}
