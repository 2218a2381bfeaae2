// Stand-in for zendesk.chat.ChatConfiguration of Zendesk's Chat SDK (not served): the form asked
// for before a chat.
package zendesk.chat;

public final class ChatConfiguration {
    private ChatConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every status is dropped here, while the SDK's builder keeps each one for the form before a
     * chat.
     */
    public static final class Builder {
        public Builder withEmailFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public Builder withNameFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public Builder withPhoneFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public Builder withDepartmentFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration();
        }
    }
}
