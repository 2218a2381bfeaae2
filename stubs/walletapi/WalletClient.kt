// Stand-in for the push-provisioning SDK's client type (shrunk to walletapi.WalletClient; the SDK
// is not served by any registry).
package walletapi

interface WalletClient
