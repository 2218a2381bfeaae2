// Stand-in for inject.ValueProvider, javax.inject.Provider under a short name.
package inject

interface ValueProvider {
  fun get(): Any?
}
