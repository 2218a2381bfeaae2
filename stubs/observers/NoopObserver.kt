// Stand-in for a remote call of the push-provisioning SDK (shrunk to observers.NoopObserver; the
// SDK is not served by any registry): the active-wallet lookup of a client.
package observers

class NoopObserver(val client: Any)
