/*
 * Implements ConversationKit on top of one UserActionProcessorRepository. User calls go straight
 * to the repository, while sending, refreshing and push-token updates run through use cases whose
 * Effect is turned into a ConversationKitResult by result. Every call is wrapped by call, which
 * moves it to the IO dispatcher and turns exceptions into a Failure. A successful create or login
 * dispatches UserUpdated and replaces the realtime connection, whose incoming messages are stored
 * in the repository and then dispatched. close stops the realtime connection, cancels the shared
 * scope and clears the listeners.
 */
package zendesk.conversationkit.android.internal

import android.app.DownloadManager
import android.content.Context
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitEventListener
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.attachments.AttachmentDownloadRequestMetadata
import zendesk.conversationkit.android.internal.downloads.DefaultDownloadManagerProxy
import zendesk.conversationkit.android.internal.downloads.DefaultExternalFilesStorage
import zendesk.conversationkit.android.internal.downloads.DirectoryType
import zendesk.conversationkit.android.internal.downloads.DownloadManagerProxy
import zendesk.conversationkit.android.internal.downloads.DownloadManagerRequestFactory
import zendesk.conversationkit.android.internal.downloads.DownloadRequest
import zendesk.conversationkit.android.internal.downloads.ExternalFilesStorage
import zendesk.conversationkit.android.internal.downloads.Storage
import zendesk.conversationkit.android.internal.downloads.StorageDestination
import zendesk.conversationkit.android.internal.faye.SunCoFayeClient
import zendesk.conversationkit.android.internal.metadata.MetadataManager
import zendesk.conversationkit.android.internal.rest.ConfigDto
import zendesk.conversationkit.android.internal.rest.SunshineRestApi
import zendesk.conversationkit.android.internal.rest.toMessage
import zendesk.conversationkit.android.internal.usecases.RefreshConversationUseCase
import zendesk.conversationkit.android.internal.usecases.RefreshUserUseCase
import zendesk.conversationkit.android.internal.usecases.SendMessageUseCase
import zendesk.conversationkit.android.internal.usecases.UpdateAppUserLocaleUseCase
import zendesk.conversationkit.android.internal.usecases.UpdatePushTokenUseCase
import zendesk.conversationkit.android.internal.user.DefaultAuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.RestRetryPolicy
import zendesk.conversationkit.android.model.User
import zendesk.core.ui.android.internal.local.LocaleProvider

/**
 * The conversation kit of one initialized SDK: REST calls go through the use cases, which publish
 * what changed to the listeners; the realtime client adds the messages that others send.
 */
internal class DefaultConversationKit(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val repository: UserActionProcessorRepository,
    private val eventDispatcher: ConversationKitEventDispatcher = ConversationKitEventDispatcher(),
    val metadataManager: MetadataManager = MetadataManager(),
) : ConversationKit {

    /**
     * One handler instance is shared by all the use cases and every realtime manager, so all of
     * them apply the same RestRetryPolicy to authentication failures.
     */
    private val authenticationErrorHandler =
        DefaultAuthenticationErrorHandler(repository, restRetryPolicy = RestRetryPolicy())
    private val sendMessageUseCase =
        SendMessageUseCase(repository, metadataManager, eventDispatcher, authenticationErrorHandler)
    private val refreshConversationUseCase =
        RefreshConversationUseCase(repository, authenticationErrorHandler, eventDispatcher)
    private val updatePushTokenUseCase =
        UpdatePushTokenUseCase(repository, authenticationErrorHandler, eventDispatcher)
    private val externalFilesStorage: ExternalFilesStorage = DefaultExternalFilesStorage(context, Dispatchers.IO)
    private val downloadManagerProxy: DownloadManagerProxy = DefaultDownloadManagerProxy(
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager, DownloadManagerRequestFactory(context), Dispatchers.IO,
    )

    /** The signed-in user's realtime connection, kept up while the network is. */
    private var runtimeConnectionManager: RuntimeConnectionManager? = null

    /** Runs the work that a realtime (re)connection starts; cancelled by [close]. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This must stay below scope: Kotlin initializes properties in declaration order, so moving it
     * above would pass a scope that is still null.
     */
    private val refreshUserUseCase = RefreshUserUseCase(
        repository, eventDispatcher, authenticationErrorHandler, LocaleProvider(), scope,
        refreshConversationUseCase, UpdateAppUserLocaleUseCase(repository, authenticationErrorHandler),
    )

    override fun addEventListener(listener: ConversationKitEventListener) = eventDispatcher.addEventListener(listener)

    override fun removeEventListener(listener: ConversationKitEventListener) = eventDispatcher.removeEventListener(listener)

    /** The connection that the user's [RuntimeConnectionManager] gives; null while there is none. */
    internal val connectionStatus: ConnectionStatus? get() = runtimeConnectionManager?.connectionStatusFlow?.value

    /**
     * hasUser is checked first, so getUser is never called when there is no user.
     */
    override fun getCurrentUser(): User? = if (repository.hasUser()) repository.getUser() else null

    override fun getConversation(conversationId: String): Conversation? = repository.getPersistedConversation(conversationId)

    /**
     * Both user calls go through userCall, so the new user is published and given a realtime
     * connection only when the repository call returns without throwing.
     */
    override suspend fun createUser(): ConversationKitResult<User> = userCall { repository.createUser() }

    override suspend fun loginUser(jwt: String): ConversationKitResult<User> = userCall { repository.loginUser(jwt) }

    /**
     * The realtime connection stops before the logout request is sent, so no messages for the
     * leaving user arrive while it runs; it stays stopped even if the logout fails.
     */
    override suspend fun logoutUser(): ConversationKitResult<Unit> = call {
        stopRealtime()
        repository.logoutUser()
    }

    override suspend fun sendMessage(message: Message, conversationId: String): ConversationKitResult<Message> =
        result(sendMessageUseCase.execute(Action.SendMessage(message, conversationId)))

    override suspend fun refreshConversation(conversationId: String): ConversationKitResult<Conversation> =
        result(refreshConversationUseCase.execute(Action.RefreshConversation(conversationId)))

    override suspend fun sendPostback(actionId: String, conversationId: String): ConversationKitResult<Unit> = call {
        repository.sendPostback(actionId, conversationId)
    }

    /**
     * The conversation with its older messages loaded is dispatched as ConversationUpdated before
     * it is returned; a failed load dispatches nothing.
     */
    override suspend fun loadMoreMessages(conversationId: String): ConversationKitResult<Conversation> = call {
        repository.loadMoreMessages(conversationId)
            .also { eventDispatcher.dispatchEvent(ConversationKitEvent.ConversationUpdated(it)) }
    }

    override suspend fun updatePushToken(pushToken: String): ConversationKitResult<Unit> =
        result(updatePushTokenUseCase.execute(Action.UpdatePushToken(pushToken)))

    /**
     * Hands the attachment at [url] to the system's download manager, which keeps it in the app's
     * external Downloads folder under the metadata's file name and shows its progress; a file
     * already there is given back instead (else null).
     */
    internal suspend fun downloadAttachment(metadata: AttachmentDownloadRequestMetadata, url: String, mimeType: String?): ConversationKitResult<File?> =
        call {
            // findFile runs first, so an attachment that is already in the Downloads folder comes
            // back as a File and no second download starts.
            externalFilesStorage.findFile(ATTACHMENTS_DESTINATION, metadata.fileName) ?: run {
                downloadManagerProxy.downloadFile(
                    DownloadRequest(url, metadata.fileName, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, ATTACHMENTS_DESTINATION, mimeType),
                )
                // Null means the file is not local yet; the download manager finishes it in the
                // background and shows a notification when it is done.
                null
            }
        }

    /**
     * The order matters: the realtime manager is invalidated, then the scope's coroutines are
     * cancelled, then the listeners are cleared, so nothing that either of them dispatches later
     * reaches a listener.
     */
    override fun close() {
        stopRealtime()
        scope.cancel()
        eventDispatcher.clearListeners()
    }

    /**
     * UserUpdated is dispatched before the realtime connection is set up, so listeners know the
     * user before any realtime event for it.
     */
    private suspend fun userCall(block: suspend () -> User): ConversationKitResult<User> = call {
        block().also { user ->
            eventDispatcher.dispatchEvent(ConversationKitEvent.UserUpdated(user))
            connectRealtime(user)
        }
    }

    /** The user's realtime connection, which the manager opens, reopens and follows with the network. */
    @Synchronized
    private fun connectRealtime(user: User) {
        // No realtime client is made when the config has no realtimeUrl.
        val url = repository.config.realtimeUrl ?: return
        // Any earlier manager is invalidated first, so logging in again never leaves two
        // connections delivering messages.
        stopRealtime()
        // The channel is per app and per user: app a1 and user u9 give /sdk/apps/a1/appusers/u9.
        val client = SunCoFayeClient(okHttpClient, url, "/sdk/apps/${repository.config.appId}/appusers/${user.id}") { conversationId, dto ->
            val message = dto.toMessage()
            // addReceivedMessage returns null when it did not add the message, and then nothing is
            // dispatched; otherwise the message and the updated conversation are both published.
            repository.addReceivedMessage(conversationId, message)?.let { conversation ->
                eventDispatcher.dispatchEvent(ConversationKitEvent.MessageReceived(message, conversationId))
                eventDispatcher.dispatchEvent(ConversationKitEvent.ConversationUpdated(conversation))
            }
        }
        // The client is not connected here. Opening it and following the network is left to the
        // manager, which gets its own ConnectivityObserver along with the shared scope, client and
        // handlers.
        runtimeConnectionManager = RuntimeConnectionManager(
            eventDispatcher, ConnectivityObserver(context), scope, client, repository, refreshUserUseCase, authenticationErrorHandler,
        )
    }

    @Synchronized
    private fun stopRealtime() {
        // This method and connectRealtime are both synchronized on the kit, so stopping one
        // connection and starting another never interleave.
        runtimeConnectionManager?.invalidate()
        runtimeConnectionManager = null
    }

    /**
     * Only a MigrationEffect carries the caller's value, and its result is cast unchecked to T.
     * Revoked access keeps the original failure's cause when there is one. None and
     * ReAuthenticateUser become a generic Failure.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> result(effect: Effect): ConversationKitResult<T> = when (effect) {
        is Effect.MigrationEffect -> effect.result as ConversationKitResult<T>
        is Effect.UserAccessRevoked -> ConversationKitResult.Failure(
            (effect.result as? ConversationKitResult.Failure)?.cause ?: IllegalStateException("User access revoked"),
        )
        else -> ConversationKitResult.Failure(IllegalStateException("The request was not carried out"))
    }

    /**
     * Every call runs on Dispatchers.IO, so callers may invoke these from the main thread. Any
     * Exception becomes a Failure; Errors are not caught.
     */
    private suspend fun <T> call(block: suspend () -> T): ConversationKitResult<T> = withContext(Dispatchers.IO) {
        try {
            ConversationKitResult.Success(block())
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled caller's coroutine stops instead of getting
            // a Failure result.
            if (e is CancellationException) throw e
            ConversationKitResult.Failure(e)
        }
    }

    companion object {
        /**
         * Both the lookup and the download use the app's own external storage, in its Downloads
         * directory.
         */
        private val ATTACHMENTS_DESTINATION = StorageDestination(Storage.APPLICATION_EXTERNAL_STORAGE, DirectoryType.DOWNLOADS)

        /** Builds the kit for a channel: fetches the app's setup from [baseUrl], then makes a kit for it. */
        suspend fun create(context: Context, baseUrl: String, channelKey: String, okHttpClient: OkHttpClient): DefaultConversationKit {
            // Retrofit needs a base URL that ends in a slash, so one is appended when it is
            // missing, and a base that already has it is used as it is.
            val api = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SunshineRestApi::class.java)
            // The config is fetched before the kit exists, so if this request throws, create
            // throws and no kit is built. The config supplies the app id and realtime URL that
            // every later call uses.
            val config: ConfigDto = withContext(Dispatchers.IO) { api.getConfig(channelKey) }
            // newClientId is called once for each kit that create builds.
            return DefaultConversationKit(
                context,
                okHttpClient,
                UserActionProcessorRepository(api, config, UserActionProcessorRepository.newClientId()),
            )
        }
    }
}
