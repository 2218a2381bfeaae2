// Stand-in for zendesk.chat.ChatEngine of Zendesk's Chat SDK (not served): the chat engine handed
// to the messaging screen.
package zendesk.chat;

public final class ChatEngine {
    private ChatEngine() {
    }

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
