/*
 * Builds WaitTimeBannerService objects for the injection graph from a ConversationKit provider.
 * get() asks the provider for a ConversationKit on each call and returns a new service, so nothing
 * is cached here. newInstance lets callers construct the service with a ConversationKit they
 * already hold.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner;

import javax.inject.Provider;

import xb.b_2;

import zendesk.conversationkit.android.ConversationKit;

public final class WaitTimeBannerService_Factory implements b_2 {
  private final Provider<ConversationKit> conversationKitProvider;

  public WaitTimeBannerService_Factory(Provider<ConversationKit> conversationKitProvider) {
    this.conversationKitProvider = conversationKitProvider;
  }

  @Override
  public WaitTimeBannerService get() {
    return newInstance(conversationKitProvider.get());
  }

  public static WaitTimeBannerService_Factory create(Provider<ConversationKit> conversationKitProvider) {
    return new WaitTimeBannerService_Factory(conversationKitProvider);
  }

  public static WaitTimeBannerService newInstance(ConversationKit conversationKit) {
    return new WaitTimeBannerService(conversationKit);
  }
}
