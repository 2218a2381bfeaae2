// Stand-in for zendesk.messaging.MessagingActivity of Zendesk's classic messaging SDK (Zendesk's own
// Maven repository, not served): the chat screen. With the chat not initialised (see
// zendesk.chat.Chat) there is no conversation to show, so show() opens nothing.
package zendesk.messaging;

import android.content.Context;

public final class MessagingActivity {
    private MessagingActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder withEngines(Object... engines) {
            return this;
        }

        /**
         * Opens nothing here, while the SDK's show starts the messaging screen.
         */
        public void show(Context context, Object... configurations) {
        }
    }
}
