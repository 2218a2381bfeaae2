// Stand-in for zendesk.chat.PushData of Zendesk's Chat SDK (not served): a chat push, its kind,
// the agent who wrote it and its text.
package zendesk.chat;

public final class PushData {
    /** The kind of chat push: an agent's message or the chat's end. */
    public enum Type { MESSAGE, END }

    public final Type type;
    public final String author;
    private final String message;

    public PushData(Type type, String author, String message) {
        this.type = type;
        this.author = author;
        this.message = message;
    }

    /** The text of the agent's message. */
    public String getMessage() { return message; }
}
