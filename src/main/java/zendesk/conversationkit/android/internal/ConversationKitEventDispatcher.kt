/*
 * Keeps a concurrent queue of event listeners and hands each event to them in the order they were
 * added. A listener that throws does not stop delivery to the others, except for
 * CancellationException, which is rethrown.
 */
package zendesk.conversationkit.android.internal

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitEventListener

internal class ConversationKitEventDispatcher {
    private val listeners: ConcurrentLinkedQueue<ConversationKitEventListener> =
        ConcurrentLinkedQueue()

    fun addEventListener(listener: ConversationKitEventListener) {
        // Adding a listener that is already present does nothing, so each listener gets an event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun dispatchEvent(event: ConversationKitEvent) {
        for (listener in listeners) {
            runCatching {
                listener.onEvent(event)
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    // Rethrowing here ends delivery, so listeners after this one do not get the
                    // event.
                    throw throwable
                }
            }
        }
    }

    fun dispatchEvents(events: List<ConversationKitEvent>) = events.forEach(::dispatchEvent)

    fun removeEventListener(listener: ConversationKitEventListener) {
        listeners.removeAll { it == listener }
    }
}
