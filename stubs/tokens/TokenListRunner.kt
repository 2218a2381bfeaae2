// Stand-in for a remote call of the push-provisioning SDK (shrunk to tokens.TokenListRunner; the
// SDK is not served by any registry): the token listing of a client.
package tokens

class TokenListRunner(val client: Any)
