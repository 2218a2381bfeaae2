// Stand-in for zendesk.chat.PushNotificationsProvider of Zendesk's Chat SDK (not served): reads a
// chat push's data and registers the device's push token with the chat.
package zendesk.chat;

import java.util.Map;

public interface PushNotificationsProvider {
    /** The chat push that [data] carries, or null when it is no chat push. */
    PushData processPushNotification(Map<String, String> data);

    void registerPushToken(String token);
}
