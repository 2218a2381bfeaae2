// Stand-in for Play services' task API call builder (shrunk to apicall.ApiCallBuilder; the
// push-provisioning SDK that uses it is not served): the remote call, its method key and features.
package apicall

class ApiCallBuilder private constructor() {
  var runner: Any? = null
  var methodKey: Int = 0
  var features: Array<String> = emptyArray()

  /**
   * Builds with a null runner; Play services' build throws.
   */
  fun build(): ApiCall = ApiCall(runner, methodKey, features.toList())

  class ApiCall(val runner: Any?, val methodKey: Int, val features: List<String>)

  companion object {
    fun create(): ApiCallBuilder = ApiCallBuilder()
  }
}
