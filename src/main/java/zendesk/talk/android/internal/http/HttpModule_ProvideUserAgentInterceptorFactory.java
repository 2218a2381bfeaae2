/*
 * Hands out the interceptor built by the static HttpModule.provideUserAgentInterceptor. With no
 * dependencies the factory holds no state, and create() returns a single instance that is built
 * lazily.
 */
package zendesk.talk.android.internal.http;

import inject.GooglePayProvisioningTokenInfoFactory;

import util.Preconditions;

public final class HttpModule_ProvideUserAgentInterceptorFactory implements GooglePayProvisioningTokenInfoFactory {
  @Override
  public UserAgentAndClientHeadersInterceptor get() {
    return provideUserAgentInterceptor();
  }

  public static HttpModule_ProvideUserAgentInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * get() calls this method, and other code can call it directly. The module is asked again each
   * time, so whether callers share one interceptor depends on the module.
   */
  public static UserAgentAndClientHeadersInterceptor provideUserAgentInterceptor() {
    UserAgentAndClientHeadersInterceptor interceptor = HttpModule.provideUserAgentInterceptor();
    Preconditions.checkNotNull(interceptor);
    return interceptor;
  }

  public static final class InstanceHolder {
    static final HttpModule_ProvideUserAgentInterceptorFactory INSTANCE = new HttpModule_ProvideUserAgentInterceptorFactory();

    private InstanceHolder() {}
  }
}
