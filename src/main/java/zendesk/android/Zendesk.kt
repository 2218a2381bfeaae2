/*
 * Builds and holds the messaging SDK instance. initialize checks the server address and channel
 * key, then creates the conversation kit in a main-thread coroutine, wraps it with a Messaging
 * from the factory, and publishes the result as the single current instance. Login and logout also
 * run as coroutines on that scope and report through their callbacks. Events from the conversation
 * kit pass through the event dispatcher into dispatch, which forwards them to every registered
 * listener.
 */
package zendesk.android

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory
import zendesk.android.messaging.MessagingFactoryParams
import zendesk.android.settings.ZendeskSettings
import zendesk.conversationkit.android.AuthenticationDelegate
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.DefaultConversationKit
import zendesk.conversationkit.android.model.User
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.messaging.android.internal.events.MessagingEventDispatcher

/**
 * The messaging SDK of one channel. [initialize] makes it (against the server of
 * [ZendeskSettings]); [instance] is the one made last, until [invalidate].
 */
class Zendesk private constructor(
    internal val conversationKit: DefaultConversationKit,
    messagingFactory: MessagingFactory,
    context: Context,
) {
    /**
     * A copy-on-write set: adding a listener twice keeps one entry, and listeners may add or
     * remove themselves during dispatch without disturbing the running iteration. It is declared
     * before eventDispatcher, so it already exists when the dispatcher is given dispatch.
     */
    private val listeners = CopyOnWriteArraySet<ZendeskEventListener>()

    /** Turns the conversation kit's events into the app's events. */
    internal val eventDispatcher = MessagingEventDispatcher(::dispatch, conversationKit)

    /**
     * Built once per instance in the constructor, with the application context that initialize
     * passes in.
     */
    val messaging: Messaging = messagingFactory.create(MessagingFactoryParams(context))

    fun addEventListener(listener: ZendeskEventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: ZendeskEventListener) {
        listeners.remove(listener)
    }

    /**
     * Calls each listener in turn on the caller's thread; an exception thrown by one listener
     * stops the rest.
     */
    internal fun dispatch(event: ZendeskEvent) = listeners.forEach { it.onEvent(event) }

    /** The signed-in user, or null before one is created or logged in. */
    val currentUser: ZendeskUser? get() = conversationKit.getCurrentUser()?.toZendeskUser()

    /** Signs the user of [jwt] in. */
    fun loginUser(jwt: String, successCallback: SuccessCallback<ZendeskUser>, failureCallback: FailureCallback<Throwable>) =
        run({ conversationKit.loginUser(jwt) }, { successCallback.onSuccess(it.toZendeskUser()) }, failureCallback)

    /** Signs the current user out; with no user this fails with IncorrectAccessLevelForAction. */
    fun logoutUser(successCallback: SuccessCallback<Unit>, failureCallback: FailureCallback<Throwable>) =
        run({ conversationKit.logoutUser() }, { successCallback.onSuccess(Unit) }, failureCallback)

    /**
     * Starts the call on the shared main-dispatcher scope and sends a Success value to onSuccess
     * and a Failure cause to failureCallback, so both callbacks run on the main thread.
     */
    private fun <T> run(
        call: suspend () -> ConversationKitResult<T>,
        onSuccess: (T) -> Unit,
        failureCallback: FailureCallback<Throwable>,
    ) {
        scope.launch {
            when (val result = call()) {
                is ConversationKitResult.Success -> onSuccess(result.value)
                is ConversationKitResult.Failure -> failureCallback.onFailure(result.cause)
            }
        }
    }

    companion object {
        /**
         * Uses a SupervisorJob, so one failed coroutine does not cancel the others. The scope is
         * shared by every instance, and invalidate does not cancel it.
         */
        internal var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * Volatile, so a thread reading instance sees the latest value written by initialize or
         * invalidate.
         */
        @Volatile
        private var current: Zendesk? = null

        /**
         * One HTTP client shared by all instances, built on first use, with a 30-second read
         * timeout.
         */
        internal val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build()
        }

        /** The SDK made by the last successful [initialize]. */
        @JvmStatic
        val instance: Zendesk
            get() = current ?: throw IllegalStateException("Zendesk instance not initialized")

        /**
         * Sets the SDK up for [channelKey]: reads the channel's setup from the server and makes the
         * messaging UI with [messagingFactory]. The callbacks run on the main thread.
         */
        @JvmStatic
        @JvmOverloads
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: MessagingFactory? = null,
        ) {
            // Only the application context is kept, so an activity passed in is not held by the
            // SDK.
            val appContext = context.applicationContext
            val baseUrl = ZendeskSettings.resolveBaseUrl(appContext)
            // Input errors are reported synchronously, before any coroutine starts, and leave the
            // current instance unchanged.
            if (baseUrl.isNullOrBlank()) {
                failureCallback.onFailure(IllegalStateException("No messaging server address is set"))
                return
            }
            // A key made only of spaces counts as empty.
            if (channelKey.isBlank()) {
                failureCallback.onFailure(IllegalArgumentException("The channel key is empty"))
                return
            }
            // Runs on Dispatchers.Main, so the success and failure callbacks arrive on the main
            // thread.
            scope.launch {
                try {
                    val kit = DefaultConversationKit.create(appContext, baseUrl, channelKey, okHttpClient)
                    val zendesk = Zendesk(kit, messagingFactory ?: DefaultMessagingFactory(), appContext)
                    // The previous kit is closed only after the new instance has been built, so a
                    // failed initialize keeps the old instance in place.
                    current?.conversationKit?.close()
                    current = zendesk
                    successCallback.onSuccess(zendesk)
                } catch (e: Exception) {
                    // Any exception from creating the kit or the messaging goes to failureCallback
                    // rather than to the scope.
                    failureCallback.onFailure(e)
                }
            }
        }

        /** Ends the SDK: the realtime connection closes and [instance] is gone until the next [initialize]. */
        @JvmStatic
        fun invalidate() {
            // With no instance this does nothing; after it, instance throws IllegalStateException
            // until the next successful initialize.
            current?.conversationKit?.close()
            current = null
        }

        /** Sets (or with null, clears) what is asked for a new JWT when the server refuses the current one. */
        @JvmStatic
        fun setAuthenticationDelegate(delegate: ((Throwable, (String) -> Unit) -> Unit)?) {
            // Wraps the lambda in the kit's AuthenticationDelegate; the setting is global on
            // ConversationKit, not per instance.
            ConversationKit.authenticationDelegate = delegate?.let { AuthenticationDelegate { error, onNewToken -> it(error, onNewToken) } }
        }
    }
}

internal fun User.toZendeskUser() = ZendeskUser(
    id = id,
    externalId = externalId,
    authenticationType = when {
        // A JWT takes precedence: a user holding both a JWT and a session token is reported as
        // Jwt.
        jwt != null -> ZendeskAuthenticationType.Jwt
        sessionToken != null -> ZendeskAuthenticationType.SessionToken
        else -> ZendeskAuthenticationType.Unauthenticated
    },
)
