// Stand-in for the push-provisioning SDK's feature names (shrunk to walletapi.WalletFeatures; the
// SDK is not served by any registry): what a call needs the service to offer.
package walletapi

object WalletFeatures {
  val tokenListing: String = "tapandpay_token_listing"
}
