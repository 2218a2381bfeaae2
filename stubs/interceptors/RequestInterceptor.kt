// Stand-in for interceptors.RequestInterceptor, a shrunk OkHttp interceptor of an outside library
// under a short name: it passes each request on unchanged.
package interceptors

import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
