// Stand-in for the push-provisioning SDK's client (shrunk to walletclient.WalletApiClient; the SDK
// is not served by any registry). There is no Google Pay wallet service on this device: every
// call fails as the SDK fails when the service can't be reached.
package walletclient

import android.app.Activity
import android.content.Context
import apicall.ApiCallBuilder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import walletapi.WalletClient

/**
 * Every call here fails with API_NOT_CONNECTED, whatever its arguments, while the SDK's client
 * sends each call on to Google Play services.
 */
class WalletApiClient(
  private val context: Context,
  private val activity: Activity?,
  private val api: String,
  private val options: Any?,
  private val settings: Any?,
) : WalletClient {
  /** Runs the call against the wallet service ([kind] 0 reads, 1 writes). */
  fun e(kind: Int, call: ApiCallBuilder.ApiCall): Task<Any?> =
    Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "$api is not available on this device (method ${call.methodKey})")))
}
