/*
 * Keeps one process-wide environment flag, which createPaymentsClient reads when it builds a
 * client. Request JSON is built from shared pieces. baseRequest supplies the version fields,
 * baseCardPaymentMethod the card networks and auth methods, and cardPaymentMethod adds the gateway
 * tokenization that only the payment request uses. The public builders return null instead of
 * throwing when assembling the JSON fails.
 */
package googlepay

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the Google Pay requests (the JSON of Google Pay API version 2) and the payments client
 * for the chosen environment.
 */
object PaymentsUtil {
  private const val GATEWAY = "example"
  private const val GATEWAY_MERCHANT_ID = "exampleGatewayMerchantId"
  private val ALLOWED_CARD_NETWORKS = listOf("MASTERCARD", "VISA")
  private val ALLOWED_AUTH_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

  /**
   * Volatile, so a change made on one thread is seen by the next client built on another thread.
   * Clients already built keep the environment they were given.
   */
  @Volatile
  private var production = false

  /** Test environment until the app says otherwise. */
  fun setProductionEnvironment(isProductionMode: Boolean) {
    production = isProductionMode
  }

  fun createPaymentsClient(context: Context): PaymentsClient {
    val environment = if (production) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST
    return Wallet.getPaymentsClient(context, Wallet.WalletOptions.Builder().setEnvironment(environment).build())
  }

  private fun baseRequest() = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

  /**
   * Builds a fresh object on every call, so the tokenization that cardPaymentMethod puts on its
   * copy never reaches the readiness request.
   */
  private fun baseCardPaymentMethod() = JSONObject()
    .put("type", "CARD")
    .put("parameters", JSONObject()
      .put("allowedAuthMethods", JSONArray(ALLOWED_AUTH_METHODS))
      .put("allowedCardNetworks", JSONArray(ALLOWED_CARD_NETWORKS)))

  private fun cardPaymentMethod() = baseCardPaymentMethod()
    .put("tokenizationSpecification", JSONObject()
      .put("type", "PAYMENT_GATEWAY")
      .put("parameters", JSONObject().put("gateway", GATEWAY).put("gatewayMerchantId", GATEWAY_MERCHANT_ID)))

  /** The request that asks whether the user can pay with a card; null if it can't be built. */
  fun isReadyToPayRequest(): JSONObject? = try {
    // The readiness request uses the card method without tokenization, so only the networks and
    // auth methods are sent.
    baseRequest().put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
  } catch (e: JSONException) {
    null
  }

  /**
   * The request for paying [price] (a decimal string) in [ticker] to [merchantName]; null when
   * the price is no positive number or the request can't be built.
   */
  fun getPaymentDataRequest(price: String, ticker: String, merchantName: String, countryCode: String?): JSONObject? {
    // Rejects anything that is not a positive number. "12.50" passes, while "0", "-1" and "abc"
    // return null before any JSON is built.
    val amount = price.toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: return null
    return try {
      // toPlainString avoids exponent form, so a price of "1E+3" is sent as "1000". The currency
      // is upper-cased, so "usd" becomes "USD".
      val transaction = JSONObject()
        .put("totalPrice", amount.toPlainString())
        .put("totalPriceStatus", "FINAL")
        .put("currencyCode", ticker.uppercase())
      // The country code is added only when one is given, and it is upper-cased like the currency.
      countryCode?.let { transaction.put("countryCode", it.uppercase()) }
      baseRequest()
        .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
        .put("transactionInfo", transaction)
        .put("merchantInfo", JSONObject().put("merchantName", merchantName))
    } catch (e: JSONException) {
      null
    }
  }
}
