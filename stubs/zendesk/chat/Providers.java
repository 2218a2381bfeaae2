// Stand-in for zendesk.chat.Providers of Zendesk's Chat SDK (not served): the chat's providers.
package zendesk.chat;

public interface Providers {
    ProfileProvider profileProvider();

    PushNotificationsProvider pushNotificationsProvider();
}
