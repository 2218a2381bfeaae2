// Stand-in for requests.RequestBundle, a shrunk HTTP request builder (an outside library) under a
// short name: the builder's interceptors, applied in order.
package requests

import appliers.Builder
import interceptors.RequestInterceptor

class RequestBundle : Builder {
  @JvmField val interceptors = ArrayList<RequestInterceptor>()
}
