/*
 * Merges network connectivity and the Faye client's realtime status into one ConnectionStatus
 * flow. It dispatches a ConnectionStatusChanged event for each distinct merged value. It also
 * starts the Faye connection when only the network is up, and refreshes the user once realtime is
 * reached. The constructor starts both monitors straight away. startRealtimeConnection and
 * stopRealtimeConnection restart or tear down the same two jobs, which are shared with a flag that
 * blocks overlapping user refreshes. Authentication events stop the realtime system through the
 * same stop path.
 */
package zendesk.conversationkit.android.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.internal.faye.SunCoFayeClient
import zendesk.conversationkit.android.internal.usecases.RefreshUserUseCase
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

/**
 * Manages the overall connection state of ConversationKit by combining network connectivity
 * and real-time connectivity (Faye) states into a single unified status.
 * Also manages the lifecycle of the real-time connection based on user authentication state.
 */
internal class RuntimeConnectionManager(
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val connectivityObserver: ConnectivityObserver,
    private val coroutineScope: CoroutineScope,
    private val sunCoFayeClient: SunCoFayeClient,
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val authenticationErrorHandler: AuthenticationErrorHandler
) {

    companion object {
        private const val LOG_TAG = "RuntimeConnManager"
    }

    /**
     * Holds DISCONNECTED until the combine collector emits its first merged value, and only that
     * collector writes it.
     */
    private val _connectionStatusFlow = MutableStateFlow(ConnectionStatus.DISCONNECTED)
    val connectionStatusFlow: StateFlow<ConnectionStatus> = _connectionStatusFlow

    /**
     * Both jobs are null once stopped, so the isActive guards in the start methods let a later
     * start launch them again.
     */
    private var connectionMonitorJob: Job? = null
    private var disconnectionEventMonitorJob: Job? = null

    // Atomic flag to prevent multiple concurrent user refreshes
    private val isRefreshingUser = AtomicBoolean(false)

    /**
     * Monitoring runs from construction, so while these jobs are alive, startRealtimeConnection's
     * calls to the start methods just log a warning and return.
     */
    init {
        // Start monitoring connection and disconnection events
        connectivityObserver.connect()
        startConnectionMonitoring()
        startDisconnectionEventMonitoring()
    }

    /**
     * Attempts to connect to the Faye client.
     * Skips the connection attempt if the client isn't disconnected or if there aren't any conversations.
     */
    private suspend fun connectFaye() {
        // Only try to connect to faye if we have at least a conversation.
        if (sunCoFayeClient.connectionStatus.value == ConnectionStatus.DISCONNECTED &&
            userActionProcessorRepository.getUser().conversations.isNotEmpty()
        ) {
            // Faye is connected only when it is fully DISCONNECTED and the user has at least one
            // conversation. A CONNECTING_REALTIME client or a user with zero conversations falls
            // to the log branch instead.
            sunCoFayeClient.connect()
        } else {
            // Log why we're skipping the connection attempt
            Logger.i(
                LOG_TAG,
                """"Skipping connection attempt as the faye client is ${sunCoFayeClient.connectionStatus.value}.
                        |User has ${userActionProcessorRepository.getUser().conversations.size} conversations.
    """.trimMargin()
            )
        }
    }

    private fun startConnectionMonitoring() {
        if (connectionMonitorJob?.isActive == true) {
            Logger.w(
                LOG_TAG,
                "Connection monitoring is already active. Skipping startConnectionMonitoring."
            )
            return
        }

        // Both inputs are StateFlows, so combine emits once with their current values and again
        // whenever either one changes.
        connectionMonitorJob = coroutineScope.launch {
            combine(
                connectivityObserver.connectionState,
                sunCoFayeClient.connectionStatus
            ) { networkStatus, realtimeStatus ->
                Logger.d(
                    LOG_TAG,
                    "Combining status - Network: $networkStatus, Realtime: $realtimeStatus"
                )
                // Example traces: network CONNECTED with realtime DISCONNECTED gives CONNECTED.
                // Network DISCONNECTED with realtime CONNECTED_REALTIME gives DISCONNECTED,
                // because the network check comes first. Any network value other than CONNECTED
                // that lacks a realtime connection or attempt also falls through to DISCONNECTED.
                when {
                    networkStatus != ConnectionStatus.DISCONNECTED && realtimeStatus == ConnectionStatus.CONNECTED_REALTIME -> {
                        // Both connected and realtime
                        ConnectionStatus.CONNECTED_REALTIME
                    }
                    networkStatus != ConnectionStatus.DISCONNECTED && realtimeStatus == ConnectionStatus.CONNECTING_REALTIME -> {
                        // Network connected, realtime connecting
                        ConnectionStatus.CONNECTING_REALTIME
                    }

                    networkStatus == ConnectionStatus.CONNECTED -> {
                        // Network connected but realtime not connected
                        ConnectionStatus.CONNECTED
                    }

                    else -> {
                        // Default case: disconnected
                        ConnectionStatus.DISCONNECTED
                    }
                }
            }.distinctUntilChanged().collect { combinedStatus ->
                Logger.d(
                    LOG_TAG,
                    "Combined status changed: ${_connectionStatusFlow.value} -> $combinedStatus"
                )

                // The state is set before the event is dispatched, so listeners that read
                // connectionStatusFlow while handling the event see the new value;
                // distinctUntilChanged keeps repeated merged values from dispatching again.
                _connectionStatusFlow.update { combinedStatus }

                eventDispatcher.dispatchEvents(listOf(ConversationKitEvent.ConnectionStatusChanged(combinedStatus)))
                // CONNECTED here means the network is up without realtime, so Faye is attempted.
                // Faye's own status changes then flow back through combine, for example moving the
                // merged status to CONNECTING_REALTIME and then CONNECTED_REALTIME.
                if (combinedStatus == ConnectionStatus.CONNECTED) {
                    connectFaye()
                }

                if (combinedStatus == ConnectionStatus.CONNECTED_REALTIME) {
                    // Only the caller that flips the flag from false to true launches a refresh.
                    // The refresh runs in its own coroutine so this collector keeps receiving
                    // status changes while it runs.
                    if (isRefreshingUser.compareAndSet(false, true)) {
                        coroutineScope.launch {
                            try {
                                Logger.d(
                                    LOG_TAG,
                                    "Triggering user refresh on realtime connection"
                                )
                                // If realtime reconnects while this call is still running, that
                                // reconnect is skipped rather than queued.
                                refreshUserUseCase.execute()
                            } finally {
                                // Always reset the flag, even if an exception occurs
                                isRefreshingUser.set(false)
                            }
                        }
                    } else {
                        Logger.d(
                            LOG_TAG,
                            "Skipping user refresh - refresh already in progress"
                        )
                    }
                }
            }
        }
    }

    private fun startDisconnectionEventMonitoring() {
        if (disconnectionEventMonitorJob?.isActive == true) {
            Logger.w(
                LOG_TAG,
                "Disconnection event monitoring is already active. Skipping startDisconnectionEventMonitoring."
            )
            return
        }

        // Handles authentication events one at a time, in the order they arrive from the handler's
        // authenticationEvents.
        disconnectionEventMonitorJob = coroutineScope.launch {
            for (event in authenticationErrorHandler.authenticationEvents) {
                Logger.d(LOG_TAG, "Received disconnection event: $event")
                when (event) {
                    is AuthenticationErrorHandler.AuthenticationEvent.UserRevoked -> {
                        Logger.d(LOG_TAG, "Disconnecting due to user revocation")
                        // stopRealtimeConnection cancels disconnectionEventMonitorJob, the job
                        // running this loop, so the loop ends at its next suspension. No further
                        // authentication events are handled until a later start relaunches it.
                        stopRealtimeConnection()
                    }

                    is AuthenticationErrorHandler.AuthenticationEvent.ReAuthenticationRequired -> {
                        Logger.d(
                            LOG_TAG,
                            "Disconnecting due to re-authentication requirement"
                        )
                        stopRealtimeConnection()
                    }
                }
            }
        }
    }

    private fun stopConnectionMonitoring() {
        // Cancelling and then nulling the reference lets the isActive guard in
        // startConnectionMonitoring permit a fresh launch.
        connectionMonitorJob?.cancel()
        connectionMonitorJob = null
    }

    private fun stopDisconnectionEventMonitoring() {
        disconnectionEventMonitorJob?.cancel()
        disconnectionEventMonitorJob = null
    }

    /**
     * Stops all connection monitoring and resources.
     */
    fun invalidate() {
        Logger.d(LOG_TAG, "Invalidating RuntimeConnectionManager")
        // Unlike stopRealtimeConnection, this also clears the refresh flag and calls invalidate on
        // the Faye client instead of disconnect.
        stopConnectionMonitoring()
        stopDisconnectionEventMonitoring()
        // Reset refresh flag to prevent stale state
        isRefreshingUser.set(false)
        connectivityObserver.disconnect()
        sunCoFayeClient.invalidate()
    }

    /**
     * Starts the realtime connection system.
     */
    internal suspend fun startRealtimeConnection() {
        Logger.d(LOG_TAG, "Starting realtime connection system")
        // connectFaye runs before the monitors are relaunched and applies its own DISCONNECTED and
        // conversation checks, so a client that is already connecting is left as it is.
        connectivityObserver.connect()
        connectFaye()
        startConnectionMonitoring()
        startDisconnectionEventMonitoring()
    }

    /**
     * Stops the realtime connection system by completely stopping all connections.
     */
    fun stopRealtimeConnection() {
        Logger.d(LOG_TAG, "Stopping realtime connection system")

        // Stop internal monitoring
        stopConnectionMonitoring()

        // Stop listening to disconnection events
        stopDisconnectionEventMonitoring()

        // Stop actual connections
        connectivityObserver.disconnect()
        // With the monitor job already cancelled, the Faye status change caused by this disconnect
        // is neither merged nor dispatched, so connectionStatusFlow keeps its last value.
        sunCoFayeClient.disconnect()
    }
}
