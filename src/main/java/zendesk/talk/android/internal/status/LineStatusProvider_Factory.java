/*
 * Creates LineStatusProvider objects from three providers: the line-status rest service, a
 * LineStatusResponseMapper and CoroutinesDispatchers. get() resolves all three and passes them to
 * newInstance(), which calls the constructor directly. Each get() therefore yields a new
 * LineStatusProvider, and the stored providers decide whether its dependencies are shared.
 */
package zendesk.talk.android.internal.status;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import zendesk.talk.android.internal.CoroutinesDispatchers;

public final class LineStatusProvider_Factory implements GooglePayProvisioningTokenInfoFactory {
  private final HybridAppCacheModuleCompanion lineStatusRestServiceProvider;

  private final HybridAppCacheModuleCompanion mapperProvider;

  private final HybridAppCacheModuleCompanion coroutinesDispatchersProvider;

  public LineStatusProvider_Factory(
      HybridAppCacheModuleCompanion lineStatusRestServiceProvider,
      HybridAppCacheModuleCompanion mapperProvider,
      HybridAppCacheModuleCompanion coroutinesDispatchersProvider) {
    this.lineStatusRestServiceProvider = lineStatusRestServiceProvider;
    this.mapperProvider = mapperProvider;
    this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
  }

  @Override
  public LineStatusProvider get() {
    // The cast order mirrors newInstance's parameters. Every field has the same declared type, so
    // a provider placed in the wrong constructor slot is only detected here, as a
    // ClassCastException.
    return newInstance((LineStatusRestService) lineStatusRestServiceProvider.get(),
        (LineStatusResponseMapper) mapperProvider.get(),
        (CoroutinesDispatchers) coroutinesDispatchersProvider.get());
  }

  public static LineStatusProvider_Factory create(
      HybridAppCacheModuleCompanion lineStatusRestServiceProvider,
      HybridAppCacheModuleCompanion mapperProvider,
      HybridAppCacheModuleCompanion coroutinesDispatchersProvider) {
    return new LineStatusProvider_Factory(lineStatusRestServiceProvider, mapperProvider, coroutinesDispatchersProvider);
  }

  public static LineStatusProvider newInstance(LineStatusRestService lineStatusRestService,
      LineStatusResponseMapper mapper, CoroutinesDispatchers coroutinesDispatchers) {
    // No null check is needed here, because a constructor call cannot return null.
    return new LineStatusProvider(lineStatusRestService, mapper, coroutinesDispatchers);
  }
}
