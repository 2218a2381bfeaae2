// Stand-in for a remote call of the push-provisioning SDK (shrunk to runners.ClientCallRunner; the
// SDK is not served by any registry): which of the client's calls to make.
package runners

class ClientCallRunner(val client: Any, val kind: Int)
