/*
 * Stores the chat's current conversation id on the shared module as chat events arrive.
 */
package com.jalderix.nitro.galtedex

import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener

/**
 * Follows the support chat's conversation: the one that was last started or opened is the one
 * that chatRestore (and a relaunch from the launcher) reopens.
 */
class ChatEventListener(private val module: HybridSupportModule) : ZendeskEventListener {
  override fun onEvent(event: ZendeskEvent) {
    // Started always overwrites the id. Opened overwrites it only when its id is non-null, so a
    // null keeps the earlier one. All other events are ignored.
    when (event) {
      is ZendeskEvent.ConversationStarted -> module.chatConversationId = event.conversationId
      is ZendeskEvent.ConversationOpened -> event.conversationId?.let { module.chatConversationId = it }
      else -> Unit
    }
  }
}
