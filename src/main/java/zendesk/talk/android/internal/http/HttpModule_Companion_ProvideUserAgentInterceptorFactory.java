/*
 * Supplies the UserAgentAndClientHeadersInterceptor from HttpModule.Companion, which needs no
 * inputs. The factory therefore holds no state, so create() returns one shared instance. Each
 * get() still asks the module again.
 */
package zendesk.talk.android.internal.http;

import inject.GooglePayProvisioningTokenInfoFactory;

import util.Preconditions;

public final class HttpModule_Companion_ProvideUserAgentInterceptorFactory implements GooglePayProvisioningTokenInfoFactory {
  @Override
  public UserAgentAndClientHeadersInterceptor get() {
    return provideUserAgentInterceptor();
  }

  public static HttpModule_Companion_ProvideUserAgentInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAgentAndClientHeadersInterceptor provideUserAgentInterceptor() {
    UserAgentAndClientHeadersInterceptor interceptor = HttpModule.Companion.provideUserAgentInterceptor();
    Preconditions.checkNotNull(interceptor);
    return interceptor;
  }

  /**
   * The JVM initializes this holder class only when create() first reads INSTANCE, so the shared
   * factory is built lazily and only once.
   */
  public static final class InstanceHolder {
    static final HttpModule_Companion_ProvideUserAgentInterceptorFactory INSTANCE = new HttpModule_Companion_ProvideUserAgentInterceptorFactory();

    private InstanceHolder() {}
  }
}
