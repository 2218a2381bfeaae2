// Stand-in for Expo's expo.modules.kotlin.views.AsyncFunctionHandle (npm package expo-modules-core,
// built by Gradle only): a function that JavaScript calls on a native view and awaits. The view
// body registers what it does; a call runs it and settles with its answer.
package expo.modules.kotlin.views

class AsyncFunctionHandle {
  private var body: (suspend (Map<String, Any?>) -> Any?)? = null

  /** Sets what a call does. */
  fun setBody(body: suspend (Map<String, Any?>) -> Any?) {
    this.body = body
  }

  /** A call from JavaScript; fails when the view has not registered its body. */
  suspend fun call(args: Map<String, Any?>): Any? =
      (body ?: throw IllegalStateException("The view is not composed")).invoke(args)
}
