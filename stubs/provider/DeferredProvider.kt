// Stand-in for provider.DeferredProvider, a shrunk Firebase deferred provider under a short name.
package provider

fun interface DeferredProvider {
  fun get(): Any?
}
