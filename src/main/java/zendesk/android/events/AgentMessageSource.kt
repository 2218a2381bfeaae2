package zendesk.android.events

/**
 * Indicates the source of an agent message in a conversation.
 */
public enum class AgentMessageSource {
    /**
     * Message was sent from the agent workspace.
     */
    AGENT_WORKSPACE,

    /**
     * Message was sent by Agent Copilot.
     */
    AGENT_COPILOT,
}
