/*
 * Saves the integration id, then restores a user kept in app storage. The user's access level is
 * built and applied to the store, and listeners are told that the persisted user was received.
 */
package zendesk.conversationkit.android.internal

import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.internal.app.AppStorage
import zendesk.conversationkit.android.model.User

internal class InitializationManager(
    private val conversationKitStore: ConversationKitStore,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val accessLevelBuilder: AccessLevelBuilder,
    private val appStorage: AppStorage,
    private val conversationKitStorage: ConversationKitStorage
) {

    suspend fun initialize(integrationId: String) {
        conversationKitStorage.setIntegrationId(integrationId)
        // With no stored user, only the id is saved, and no access change or event follows.
        val user: User = appStorage.getUser() ?: return
        val status = accessLevelBuilder.buildUserAccess(user)
        conversationKitStore.changeAccessLevel(status)
        eventDispatcher.dispatchEvents(listOf(ConversationKitEvent.PersistedUserReceived(user)))
    }
}
