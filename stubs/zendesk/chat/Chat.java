// Stand-in for zendesk.chat.Chat of Zendesk's Chat SDK (chat-providers; Zendesk's own Maven
// repository, not served): the chat service. Without the product's chat account key (no part of
// this project) the chat is never initialised, so it hands out no providers.
package zendesk.chat;

public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private Chat() {
    }

    /** The chat's providers; null while the chat is not initialised. */
    public Providers providers() {
        // Always null here, while Chat gives its providers once it is initialised.
        return null;
    }
}
