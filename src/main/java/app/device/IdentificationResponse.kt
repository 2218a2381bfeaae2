/*
 * Turns a raw server reply into either an identification error or a visitor result. The
 * constructor decodes the bytes as UTF-8 JSON and checks for an error key: if it is there,
 * parseError maps the error code to an error type; if not, parseVisitor walks a fixed object path
 * to build the result. Any exception on either path becomes ResponseCannotBeParsed. So after
 * construction exactly one of error and visitor is non-null.
 */
package app.device

import app.util.JsonHelpers
// The field names of the answer come with the server settings; KeyConstants holds them encoded.
import app.device.ResponseKeys as KeyConstants
import org.json.JSONObject

internal class IdentificationResponse(
    rawData: ByteArray?,
    networkDebugger: Any?,
) : ByteHolder(rawData) {

    /**
     * Set only in init; each of the three branches there sets one of these two fields and leaves
     * the other null.
     */
    val error: identification.IdentificationError?
    val visitor: identification.IdentificationResult?

    init {
        // Declared before the try so the catch can still report the request id if the JSON parsed
        // but a later step threw.
        var parsedRequestId = ""
        // A null body becomes "{}", which has no error key, so parseVisitor throws on the missing
        // "products" object and the reply ends up as ResponseCannotBeParsed with an empty request
        // id.
        val dataStr = rawData?.let { it.toString(Charsets.UTF_8) } ?: "{}"
        var err: identification.IdentificationError? = null
        var response: identification.IdentificationResult?

        try {
            val json = JSONObject(dataStr)
            // optString gives an empty string, not an exception, when the id is absent.
            parsedRequestId = json.optString(KeyConstants.REQUEST_ID)
            response = null

            // Only the presence of the key decides the branch; if its value is not an object,
            // getJSONObject in parseError throws and the catch below takes over.
            if (json.has(KeyConstants.ERROR)) {
                err = parseError(parsedRequestId, json)
            } else {
                response = parseVisitor(parsedRequestId, json)
                err = null
            }
        } catch (e: Exception) {
            response = null
            err = identification.ResponseCannotBeParsed(parsedRequestId, "Response cannot be parsed")
        }

        error = err
        visitor = response
    }

    fun parseError(requestId: String, json: JSONObject): identification.IdentificationError {
        // The code and message are read from the nested error object, not from the top level.
        val errorObj = json.getJSONObject(KeyConstants.ERROR)
        val code = errorObj.optString(KeyConstants.ERROR_CODE)
        val msg = JsonHelpers.optStringOrNull(KeyConstants.ERROR_MESSAGE, json.getJSONObject(KeyConstants.ERROR))

        // Codes "Failed", "WrongRegion" and "TokenExpired", and any unlisted code, always get
        // fixed text; the other codes use the server message and fall back to fixed text only when
        // it is missing.
        return when (code) {
            "Failed" ->
                identification.RequestFailed(requestId, "Request failed")

            "WrongRegion" ->
                identification.WrongRegion(requestId, "Wrong region")

            "RequestCannotBeParsed" ->
                identification.RequestCannotBeParsed(requestId, msg ?: "Request cannot be parsed")

            "SubscriptionNotActive" ->
                identification.SubscriptionNotActive(requestId, msg ?: "Subscription is not active")

            "TokenNotFound" ->
                identification.ApiKeyNotFound(requestId, msg ?: "API key not found")

            "TokenRequired" ->
                identification.ApiKeyRequired(requestId, msg ?: "API key required")

            "TokenExpired" ->
                identification.ApiKeyExpired(requestId, "API key expired")

            "OriginNotAvailable" ->
                identification.OriginNotAvailable(requestId, msg ?: "Not available for this origin")

            "NotAvailableForCrawlBots" ->
                identification.NotAvailableForCrawlBots(requestId, msg ?: "Not available for crawl bots")

            "NotAvailableWithoutUA" ->
                identification.NotAvailableWithoutUA(requestId, msg ?: "Not available when User-Agent is unspecified")

            "HeaderRestricted" ->
                identification.HeaderRestricted(requestId, msg ?: "Not available with restricted header")

            "RequestTimeout" ->
                identification.RequestTimeout(requestId, msg ?: "Server-side timeout")

            "TooManyRequests" ->
                identification.TooManyRequests(requestId, msg ?: "Too many requests, rate limit exceeded")

            "PackageNotAuthorized" ->
                identification.PackageNotAuthorized(requestId, msg ?: "Not available for this package")

            "InstallationMethodRestricted" ->
                identification.InstallationMethodRestricted(requestId, msg ?: "The installation method of the agent is not allowed for the customer")

            "UnsupportedVersion" ->
                identification.UnsupportedVersion(requestId, msg ?: "Android agent version not supported")

            else ->
                identification.UnknownApiError(requestId, "Unknown error.")
        }
    }

    fun parseVisitor(requestId: String, json: JSONObject): identification.IdentificationResult {
        // Optional: a missing sealedResult gives null instead of failing.
        val sealedResultStr = JsonHelpers.optStringOrNull("sealedResult", json)
        // Every step of this path and visitorId are required; a missing key throws, and the
        // constructor turns that into ResponseCannotBeParsed.
        val resultJson = json.getJSONObject("products")
            .getJSONObject("identification")
            .getJSONObject("data")
            .getJSONObject("result")

        val visitorId = resultJson.getString("visitorId")
        val recencyInfo = resultJson.optJSONObject("confidence")
        // A missing confidence object or score gives 0.0.
        val confidenceScore = recencyInfo?.optDouble("score", 0.0) ?: 0.0
        val confidence = identification.Confidence(confidenceScore)

        val firstSeenAtJson = resultJson.optJSONObject("firstSeenAt")
        // The placeholder "n\a" is used only when the whole firstSeenAt object is missing; a
        // present object without the key gives an empty string from optString. The same holds for
        // lastSeenAt below.
        val roamingTimestamp = firstSeenAtJson?.optString("global") ?: "n\\a"
        val accountTimestamp = firstSeenAtJson?.optString("subscription") ?: "n\\a"
        val firstSeenAt = identification.SeenAt(roamingTimestamp, accountTimestamp)

        val lastSeenAtJson = resultJson.optJSONObject("lastSeenAt")
        val lastRoamingTimestamp = lastSeenAtJson?.optString("global") ?: "n\\a"
        val lastAccountTimestamp = lastSeenAtJson?.optString("subscription") ?: "n\\a"
        val lastSeenAt = identification.SeenAt(lastRoamingTimestamp, lastAccountTimestamp)

        val visitorFound = resultJson.optBoolean("visitorFound", false)
        // These fields are not read from the reply: three get the placeholder and linkedIds is
        // always null.
        val incognitoMode = "n\\a"
        val clientIp = "n\\a"
        val requestTime = "n\\a"
        val linkedIds = null

        // Keeps the whole result object, written back out as JSON text, alongside the parsed
        // fields.
        val fpDataString = resultJson.toString()

        val visitorIdentificationResult = identification.IdentificationResult(
            requestId,
            visitorId,
            confidence,
            visitorFound,
            incognitoMode,
            linkedIds,
            clientIp,
            requestTime,
            firstSeenAt,
            lastSeenAt,
            sealedResultStr,
            fpDataString
        )

        return visitorIdentificationResult
    }
}
