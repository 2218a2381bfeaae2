// Stand-in for the push-provisioning SDK's API descriptor (shrunk to walletapi.WalletApis; the
// SDK is not served by any registry): names the API that a client talks to.
package walletapi

object WalletApis {
  val api: String = "TapAndPay.API"
}
