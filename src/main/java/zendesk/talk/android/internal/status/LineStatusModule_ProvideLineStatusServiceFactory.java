/*
 * Obtains the LineStatusRestService by asking a LineStatusModule instance to build it from a
 * TalkRestServiceProvider. The module object is fixed at construction, while the rest-service
 * provider is resolved again on each get().
 */
package zendesk.talk.android.internal.status;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import util.Preconditions;

import zendesk.talk.android.internal.TalkRestServiceProvider;

public final class LineStatusModule_ProvideLineStatusServiceFactory implements GooglePayProvisioningTokenInfoFactory {
  private final LineStatusModule module;

  private final HybridAppCacheModuleCompanion talkRestServiceProvider;

  public LineStatusModule_ProvideLineStatusServiceFactory(LineStatusModule module,
      HybridAppCacheModuleCompanion talkRestServiceProvider) {
    this.module = module;
    this.talkRestServiceProvider = talkRestServiceProvider;
  }

  @Override
  public LineStatusRestService get() {
    // The module is passed to the static helper as an explicit receiver. Code that already holds
    // both dependencies can therefore call provideLineStatusService without a factory.
    return provideLineStatusService(module, (TalkRestServiceProvider) talkRestServiceProvider.get());
  }

  public static LineStatusModule_ProvideLineStatusServiceFactory create(LineStatusModule module,
      HybridAppCacheModuleCompanion talkRestServiceProvider) {
    return new LineStatusModule_ProvideLineStatusServiceFactory(module, talkRestServiceProvider);
  }

  public static LineStatusRestService provideLineStatusService(LineStatusModule instance,
      TalkRestServiceProvider talkRestServiceProvider) {
    LineStatusRestService service = instance.provideLineStatusService(talkRestServiceProvider);
    // If the check rejects a null service, the failure happens here instead of at the consumer.
    Preconditions.checkNotNull(service);
    return service;
  }
}
