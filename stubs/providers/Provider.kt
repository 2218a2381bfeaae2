// Stand-in for providers.Provider, a shrunk provider interface of Firebase components under a
// short name: it gives the instance it provides.
package providers

fun interface Provider {
  fun get(): Any?
}
