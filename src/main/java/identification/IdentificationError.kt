/*
 * A closed set of identification failures. Each subclass only names a kind and passes the same two
 * values to the sealed base. Callers tell failures apart by subclass, not by a code field. Because
 * the base is sealed, a when over IdentificationError can cover every kind without an else branch.
 */
package identification

/**
 * Errors that an identification can end with. Each carries the request id the server gave (empty
 * when none was read) and a description for the caller.
 */
sealed class IdentificationError(val requestId: String, val description: String) {
    /**
     * Prints the subclass's simple name and both values, for example RequestTimeout(abc, timed
     * out). No subclass overrides it.
     */
    override fun toString(): String = "${javaClass.simpleName}($requestId, $description)"
}

/**
 * Every subclass has the same constructor and adds no members. Adding a kind means adding one line
 * here, and any exhaustive when over the base then stops compiling until it handles the new kind.
 */
class ResponseCannotBeParsed(requestId: String, description: String) : IdentificationError(requestId, description)
class RequestFailed(requestId: String, description: String) : IdentificationError(requestId, description)
class WrongRegion(requestId: String, description: String) : IdentificationError(requestId, description)
class RequestCannotBeParsed(requestId: String, description: String) : IdentificationError(requestId, description)
class SubscriptionNotActive(requestId: String, description: String) : IdentificationError(requestId, description)
class ApiKeyNotFound(requestId: String, description: String) : IdentificationError(requestId, description)
class ApiKeyRequired(requestId: String, description: String) : IdentificationError(requestId, description)
class ApiKeyExpired(requestId: String, description: String) : IdentificationError(requestId, description)
class OriginNotAvailable(requestId: String, description: String) : IdentificationError(requestId, description)
class NotAvailableForCrawlBots(requestId: String, description: String) : IdentificationError(requestId, description)
class NotAvailableWithoutUA(requestId: String, description: String) : IdentificationError(requestId, description)
class HeaderRestricted(requestId: String, description: String) : IdentificationError(requestId, description)
class RequestTimeout(requestId: String, description: String) : IdentificationError(requestId, description)
class TooManyRequests(requestId: String, description: String) : IdentificationError(requestId, description)
class PackageNotAuthorized(requestId: String, description: String) : IdentificationError(requestId, description)
class InstallationMethodRestricted(requestId: String, description: String) : IdentificationError(requestId, description)
class UnsupportedVersion(requestId: String, description: String) : IdentificationError(requestId, description)
class UnknownApiError(requestId: String, description: String) : IdentificationError(requestId, description)
