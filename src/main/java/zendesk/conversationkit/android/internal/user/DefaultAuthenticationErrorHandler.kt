/*
 * Runs authenticated work and recovers from expired JWTs and 401/403 HTTP failures. An expired
 * stored token or a 401 starts a loop that asks the app's authentication delegate for a new JWT,
 * stores it and reruns the block. A 403 allows one re-authentication request before the user is
 * revoked. One retry counter is shared by every call on this instance and goes back to zero after
 * a successful run. A mutex lets only one delegate fetch run at a time. Revocation and
 * re-authentication are pushed to a buffered event channel and also returned as Effects.
 */
package zendesk.conversationkit.android.internal.user

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException
import zendesk.conversationkit.android.AuthenticationDelegate
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.getOrThrow
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.exception.JwtIsExpiredException
import zendesk.conversationkit.android.internal.extension.isJwtExpired
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler.AuthenticationEvent
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.RestRetryPolicy
import zendesk.logger.Logger

internal class DefaultAuthenticationErrorHandler(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val jwtDecoder: Jwt.Decoder = Jwt.Decoder(),
    private val restRetryPolicy: RestRetryPolicy
) : AuthenticationErrorHandler {

    /**
     * Raised by a failed fetch or a failed block run, and reset to 0 after any successful retried
     * run. Once it reaches maxRetries, an expired token no longer starts the retry loop.
     */
    internal var retries = 0
    private val _authenticationEvents = Channel<AuthenticationEvent>(Channel.BUFFERED)
    override val authenticationEvents = _authenticationEvents
    private val mutex = Mutex()

    override suspend fun executeWithAuthErrorHandling(block: suspend () -> Effect): Effect {
        return try {
            // For example, with maxRetries 3 and retries already 3, an expired token just runs
            // block, and any 401 it causes comes through the catch below.
            if (isJwtExpired(userActionProcessorRepository.getUser().jwt) && retries < restRetryPolicy.maxRetries) {
                retryInvalidAuthentication(JwtIsExpiredException(), block)
            } else {
                block()
            }
        } catch (exception: HttpException) {
            when (exception.code()) {
                // A 401 goes to the fetch-and-retry loop, a 403 to a single re-authentication
                // attempt, and any other status code is rethrown.
                401 -> retryInvalidAuthentication(exception, block)
                403 -> reAuthenticateUser(exception)
                else -> throw exception
            }
        }
    }

    override fun revokeUser(throwable: Throwable?): Effect.UserAccessRevoked {
        // trySend on a buffered channel never suspends, and its result is ignored.
        _authenticationEvents.trySend(AuthenticationEvent.UserRevoked)
        Logger.d(LOG_TAG, "Sent UserRevoked event")
        return Effect.UserAccessRevoked(
            throwable?.let { ConversationKitResult.Failure(it) } ?: ConversationKitResult.Success(Unit)
        )
    }

    private fun isJwtExpired(jwt: String?): Boolean {
        val decodedJwt = jwt?.let { jwtDecoder.decode(it).getOrThrow() }
        // A null JWT counts as not expired, so the block runs with whatever the repository holds.
        return decodedJwt?.isJwtExpired() == true
    }

    /**
     * Turns the delegate's callback into a suspend call that resumes with the JWT passed to that
     * callback.
     */
    private suspend fun onInvalidAuthSuspend(
        authenticationDelegate: AuthenticationDelegate,
        error: Throwable
    ): String = suspendCancellableCoroutine { continuation ->
        authenticationDelegate.onInvalidAuth(
            error = error
        ) { jwt ->
            continuation.resume(jwt)
        }
    }

    private suspend fun retryInvalidAuthentication(
        error: Exception,
        block: suspend () -> Effect
    ): Effect {
        var effect: Effect = Effect.None
        // Each call's own outcome, so one request's success doesn't end another's retries.
        var isSuccessful = false
        // Without a delegate no new token can be fetched, so the user is revoked at once.
        val authenticationDelegate =
            ConversationKit.authenticationDelegate ?: return revokeUser(error)

        while (retries < restRetryPolicy.maxRetries && !isSuccessful) {
            // Tells the catch below whether retrieveJWT already counted this round, so one round
            // is not counted twice. For example, with retries at 0, a fetch that succeeds sets it
            // to 1, a failing block leaves it at 1, and the next round tries again.
            val retriesBefore = retries
            retrieveJWT(authenticationDelegate, error)
            try {
                effect = block()
                isSuccessful = true
                retries = 0
            } catch (exception: Exception) {
                // Coroutine cancellation must propagate rather than count as a failed attempt.
                if (exception is CancellationException) {
                    throw exception
                }
                if (retries == retriesBefore) {
                    retries++
                }
                // When the budget is spent, the block's own exception is rethrown instead of
                // revoking the user.
                if (retries >= restRetryPolicy.maxRetries) {
                    Logger.e(LOG_TAG, "Failed to fetch JWT from delegate.")
                    throw exception
                }
            }
        }

        // Reached only when the loop never ran, that is, when retries was already at maxRetries on
        // entry.
        if (!isSuccessful) {
            return revokeUser(error)
        }
        return effect
    }

    private suspend fun reAuthenticateUser(exception: HttpException): Effect {
        // The stored flag shows a re-authentication was already requested, so a second 403 revokes
        // the user.
        return if (userActionProcessorRepository.shouldReAuthenticateUser()) {
            revokeUser(exception)
        } else {
            userActionProcessorRepository.updateReAuthenticateUser(true)
            _authenticationEvents.trySend(AuthenticationEvent.ReAuthenticationRequired)
            Logger.d(LOG_TAG, "Sent ReAuthenticationRequired event")
            when (val jwt = userActionProcessorRepository.getUser().jwt) {
                null -> revokeUser(exception)
                else -> Effect.ReAuthenticateUser(jwt)
            }
        }
    }

    private suspend fun retrieveJWT(authenticationDelegate: AuthenticationDelegate, error: Exception) {
        // The loop ends when the stored token is no longer expired, whether this caller or another
        // fetched it, or when retries runs out.
        while (isJwtExpired(userActionProcessorRepository.getUser().jwt) && retries < restRetryPolicy.maxRetries) {
            // We only want to send a single request for a token when we have concurrent requests.
            if (mutex.isLocked) {
                // Wait until the ongoing fetch has released the lock.
                mutex.withLock { }
            } else {
                mutex.withLock {
                    try {
                        // The wait is the policy's regular value in its own time unit, e.g. 30
                        // with SECONDS gives 30000 ms; a timeout throws a
                        // TimeoutCancellationException, which the catch below counts as a failed attempt.
                        val newJwt = withTimeout(restRetryPolicy.timeUnit.toMillis(restRetryPolicy.regular)) {
                            onInvalidAuthSuspend(authenticationDelegate, error)
                        }
                        // The new token is stored before the loop condition decodes it again.
                        userActionProcessorRepository.updateUserJwt(newJwt)
                        // retries is incremented here after the delegate returned a token
                        // and it was stored, or in the catch below when the fetch fails.
                        Logger.d(LOG_TAG, "Completed JWT fetch from Delegate. Retry: ${++retries}")
                    } catch (exception: Exception) {
                        // A timeout counts as a failed fetch, while any other cancellation
                        // propagates.
                        if (exception is CancellationException && exception !is TimeoutCancellationException) {
                            throw exception
                        }
                        // If the token is still expired and the budget allows, the outer loop
                        // makes another fetch.
                        retries++
                        Logger.e(LOG_TAG, "Failed to fetch JWT from delegate.")
                    }
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "AuthenticationErrorHandler"
    }
}
