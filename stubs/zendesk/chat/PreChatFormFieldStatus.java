// Stand-in for zendesk.chat.PreChatFormFieldStatus of Zendesk's Chat SDK (not served): whether a
// field of the form before a chat is asked for.
package zendesk.chat;

public enum PreChatFormFieldStatus {
    REQUIRED,
    OPTIONAL,
    HIDDEN
}
