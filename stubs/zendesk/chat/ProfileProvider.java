// Stand-in for zendesk.chat.ProfileProvider of Zendesk's Chat SDK (not served): the visitor's
// details sent to the chat.
package zendesk.chat;

public interface ProfileProvider {
    void setVisitorInfo(VisitorInfo visitorInfo, Object callback);
}
