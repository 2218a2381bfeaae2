/*
 * Declares the exchange's HTTP API as a Retrofit interface and builds the cached clients that
 * implement it. Each annotated method maps to one endpoint. Older calls return RxJava streams
 * through the imported aliases d (Observable) and h (Single), while suspend calls return a raw
 * Response to coroutine callers. The companion builds clients on demand: getInstance and
 * getSimpleInstance each cache one implementation and rebuild it when the settings locale differs
 * from the shared instanceLocale field, which both compare against and overwrite. Both clients pin
 * the base URL's host through TrustKit and parse JSON with the same Gson setup.
 */
package com.galtedex.api

import android.content.Context

import app.core.config.ApiConfig
import app.core.network.interceptor.ContextInterceptor
import app.core.network.interceptor.RequestInterceptor

import com.datatheorem.android.trustkit.TrustKit
import com.google.gson.GsonBuilder

import com.galtedex.App
import com.galtedex.api.adapter.AdvancedCurrencyTypeAdapter
import com.galtedex.api.dto.DtoBlockHeight
import com.galtedex.api.dto.DtoDepositAddress
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.DtoGeneralAccount
import com.galtedex.api.dto.DtoSecurityAccount
import com.galtedex.api.dto.DtoWallet
import com.galtedex.api.rest.response.AddNewWhitelistAddressResponse
import com.galtedex.api.rest.response.GetWhitelistTickersResponse
import com.galtedex.api.rest.response.NetworkCurrency
import com.galtedex.api.rest.response.WhitelistAddressDeleteResponse
import com.galtedex.api.rest.response.WhitelistChangeStatusResponse
import com.galtedex.api.rest.response.WhitelistGetStatusResponse
import com.galtedex.models.DomainAddressResponse
import com.galtedex.models.account.NotificationSettingsResponse
import com.galtedex.models.account.PubicKeyResponse
import com.galtedex.models.account.aml.AMLCheckResultsResponse
import com.galtedex.models.account.aml.CurrencyToCheck
import com.galtedex.models.base.BasePublicApiResponse
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.history.CodeHistoryResponse
import com.galtedex.models.history.DepositHistoryResponse
import com.galtedex.models.history.TradeHistoryResponse
import com.galtedex.models.history.WithdrawHistoryResponse
import com.galtedex.models.kyc.CountriesResponse
import com.galtedex.models.kyc.KycStatusResponse
import com.galtedex.models.kyc.WithdrawLimitResponse
import com.galtedex.models.market.MarketActivityEntity
import com.galtedex.models.market.MarketActivityResponseOld
import com.galtedex.models.market.MarketListResponse
import com.galtedex.models.trade.FeeResponse
import com.galtedex.models.withdrawal.WithdrawalFiatRequest

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import java.net.URL
import java.util.concurrent.TimeUnit

import io.reactivex.Observable as d
import io.reactivex.Single as h

/**
 * Retrofit builds the implementation at runtime from these annotations. Paths without a leading
 * slash resolve relative to the base URL's path, while paths starting with a slash resolve from
 * the host root.
 */
interface ApiServiceInterface {

    /**
     * The map is serialized to JSON by the Gson instance built in create or createSimple, so keys
     * are sent exactly as the caller puts them.
     */
    @POST("v2/register")
    fun register(@Body params: HashMap<String, Any>): d<BaseResponse<Any>>

    @POST
    fun sendLocale(@Url url: String?): d<BaseResponse<Any>>

    /**
     * The d<Any> type makes Gson produce untyped maps or lists rather than a BaseResponse wrapper,
     * so callers must inspect the structure themselves.
     */
    @POST("api/v1/encryption/registration")
    fun registerEncrypted(@Body params: HashMap<String, Any>): d<Any>

    /**
     * The form is URL-encoded and the two headers are required strings. A null form field, such as
     * missing geetest values, is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v2/login")
    fun login(@Header("mobile-timestamp")mobileTimestamp:String, @Header("mobile-hash")mobileHash:String ,@Field("email") email: String?, @Field("password") password: String?, @Field("geetest_challenge") geetestChallenge: String?,
              @Field("geetest_seccode") geetestSeccode: String?, @Field("geetest_validate") geetestValidate: String?): d<BaseResponse<Any>>

    /**
     * Takes the same headers and form fields as login, so callers can switch between the two
     * without changing arguments; only the endpoint differs.
     */
    @FormUrlEncoded
    @POST("api/v1/encryption/login")
    fun loginEncrypted(@Header("mobile-timestamp")mobileTimestamp:String, @Header("mobile-hash")mobileHash:String,@Field("email") email: String?, @Field("password") password: String?, @Field("geetest_challenge") geetestChallenge: String?,
              @Field("geetest_seccode") geetestSeccode: String?, @Field("geetest_validate") geetestValidate: String?): d<BaseResponse<Any>>

    /**
     * Sends the one-time code in the form field totp; a null code omits the field entirely.
     */
    @FormUrlEncoded
    @POST("v2/2fa/validate")
    fun validate(@Field("totp") NTPCode: String?): d<BaseResponse<Any>>

    /**
     * The three geetest fields are non-null here, so they are always present in the form, unlike
     * the nullable email.
     */
    @FormUrlEncoded
    @POST("v2/password/email")
    fun forgotPassword(
        @Field("email") email: String?,
        @Field("geetest_challenge") geetestChallenge: String,
        @Field("geetest_seccode") geetestSeccode: String,
        @Field("geetest_validate") geetestValidate: String
    ): d<BaseResponse<Any>>

    /**
     * A null email, password or token is dropped from the form, while the geetest trio is always
     * sent.
     */
    @FormUrlEncoded
    @POST("v2/password/clearData")
    fun resetPassword(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("password_confirmation") passwordConfirmation: String?,
        @Field("token") token: String?,
        @Field("geetest_challenge") geetestChallenge: String,
        @Field("geetest_seccode") geetestSeccode: String,
        @Field("geetest_validate") geetestValidate: String
    ): d<BaseResponse<Any>>

    /**
     * Field names here are camelCase (passwordConfirmation), unlike resetPassword's
     * password_confirmation, and must match the server keys exactly.
     */
    @FormUrlEncoded
    @POST("v2/settings/password")
    fun changePassword(
        @Field("newPassword") newPassword: String?,
        @Field("oldPassword") oldPassword: String?,
        @Field("passwordConfirmation") passwordConfirmation: String?,
        @Field("geetest_challenge") geetestChallenge: String?,
        @Field("geetest_seccode") geetestSeccode: String?,
        @Field("geetest_validate") geetestValidate: String?
    ): d<BaseResponse<Any>>

    /**
     * Takes the same fields as changePassword and differs only in path.
     */
    @FormUrlEncoded
    @POST("api/v1/encryption/change-password")
    fun changePasswordEncrypted(
        @Field("newPassword") newPassword: String?,
        @Field("oldPassword") oldPassword: String?,
        @Field("passwordConfirmation") passwordConfirmation: String?,
        @Field("geetest_challenge") geetestChallenge: String?,
        @Field("geetest_seccode") geetestSeccode: String?,
        @Field("geetest_validate") geetestValidate: String?
    ): d<BaseResponse<Any>>

    @GET("v2/favorites")
    fun getFavorites(): d<BaseResponse<Any>>

    /**
     * This POST has no body: the pair travels as the query parameter pair, whereas
     * removePairFromFavorites puts it in the path.
     */
    @POST("v2/favorites")
    fun addPairToFavorites(@Query("pair") pair: String): d<BaseResponse<Any>>

    /**
     * Kotlin defaults apply when the caller omits the last two arguments, so the form then carries
     * paymentMethod=USDT and direction=withdraw. Passing null explicitly drops the field instead.
     */
    @FormUrlEncoded
    @POST("v2/aml/create-request")
    fun checkAMLAddress(
        @Field("address") address: String?,
        @Field("ticker") ticker: String?,
        @Field("paymentMethod") paymentMethod: String? = "USDT",
        @Field("direction") direction: String? = "withdraw"
    ): d<BaseResponse<Any>>

    @GET("v2/countries")
    fun getCountries(): d<BaseResponse<CountriesResponse>>

    @GET("v2/aml/conditions")
    fun getCurrenciesToCheck(): d<BaseResponse<CurrencyToCheck>>

    /**
     * With the defaults the call asks for one record starting at offset 0. getAMLResults hits the
     * same path with a larger default page.
     */
    @GET("v2/aml/requests")
    fun getAMLResult(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 1
    ): d<BaseResponse<AMLCheckResultsResponse>>

    /**
     * Returns the Response wrapper, so an HTTP error status arrives as a non-successful Response
     * instead of an exception, while connection failures still throw. Only offset must be given;
     * limit defaults to 50.
     */
    @GET("v2/aml/requests")
    suspend fun getAMLResults(@Query("offset") offset: Int, @Query("limit") limit: Int = 50)
        : Response<BaseResponse<AMLCheckResultsResponse>>

    @GET("v2/unstoppable-domains/suffixes")
    fun getAvailableUnstoppableDomains(): d<BaseResponse<List<String>>>

    /**
     * When ticker is null Retrofit omits that query parameter and sends only domain.
     */
    @GET("v2/unstoppable-domains/resolve")
    fun getAddressForUnstoppableDomain(
        @Query("domain") domain: String,
        @Query("ticker") ticker: String?
    ): d<BaseResponse<DomainAddressResponse>>

    @DELETE("v2/favorites/{pair}")
    fun removePairFromFavorites(@Path("pair") pair: String): d<BaseResponse<Any>>

    @GET("v2/profile/balance")
    fun getMainBalance(): d<BaseResponse<List<DtoWallet>>>

    @FormUrlEncoded
    @POST("v2/profile/transfer")
    fun transferBalance(
        @Field("amount") amount: String?,
        @Field("ticker") ticker: String?,
        @Field("transfer_method") transferMethod: String?
    ): d<BaseResponse<Any>>

    @GET("v2/market-list")
    fun getMarketsList(): d<BaseResponse<MarketListResponse>>

    /**
     * The leading slash makes this path start at the host root. The call returns a Single (alias
     * h) wrapping BasePublicApiResponse rather than BaseResponse.
     */
    @GET("/api/v2/public/ticker")
    fun getMarketsActivity(): h<BasePublicApiResponse<List<MarketActivityEntity>>>

    /**
     * This older public feed returns a map keyed by string instead of a list, and resolves from
     * the root the same way as getMarketsActivity.
     */
    @GET("/api/v1/public/tickers")
    fun getMarketsActivityOld(): h<BasePublicApiResponse<Map<String, MarketActivityResponseOld>>>

    @GET("v2/exchange/markets")
    fun getMarkets(): d<BaseResponse<Any>>

    /**
     * merchant fills the path and amount goes into the query, so merchant m with amount "100"
     * requests v2/balance/deposit/m?amount=100.
     */
    @GET("v2/balance/deposit/{merchant}")
    fun depositFiat(
        @Path("merchant") merchant: String?,
        @Query("amount") amount: String?
    ): d<BaseResponse<Any>>

    /**
     * currency fills a path segment. A null value makes Retrofit throw IllegalArgumentException
     * when the request is built.
     */
    @GET("v2/profile/address/{currency}")
    fun getDepositAddress(@Path("currency") currency: String?): d<BaseResponse<DtoDepositAddress>>
    /**
     * Uses a separate path from getDepositAddress but parses into the same DtoDepositAddress type.
     */
    @GET("v2/addressWithMemo/{currency}")
    fun getDepositAddressWithMemo(@Path("currency") currency: String?): d<BaseResponse<DtoDepositAddress>>
    @GET("v2/profile/address/{currency}/{network}")
    fun getNetworkAddress(
        @Path("currency") currency: String,
        @Path("network") network: String
    ): d<BaseResponse<DtoDepositAddress>>

    /**
     * This form POST goes to the collection path, unlike the GET lookups, and carries the ticker
     * in the form body.
     */
    @FormUrlEncoded
    @POST("v2/profile/address")
    fun newDepositAddress(@Field("ticker") ticker: String?): d<BaseResponse<DtoDepositAddress>>

    @GET("v2/blockHeight/{currency}")
    fun getBlockHeight(@Path("currency") currency: String?): d<BaseResponse<DtoBlockHeight>>
    /**
     * network is nullable but fills a path segment, so a null value throws at request build time,
     * as for getDepositAddress.
     */
    @GET("v2/blockHeight/{currency}/{network}")
    fun getNetworkBlockHeight(@Path("currency") currency: String,@Path("network") network: String?): d<BaseResponse<DtoBlockHeight>>

    /**
     * The fixed query transaction_method=1 is part of the path string; the withdrawal twins below
     * use 2.
     */
    @GET("v2/currency-fee/{currency}?transaction_method=1")
    fun getDepositFee(@Path("currency") currency: String?): d<BaseResponse<DtoDepositFee>>

    @GET("v2/currency-fee/{currency}?transaction_method=1")
    fun getDepositFeeNetwork(@Path("currency") currency: String?, @Query("network") network: String): d<BaseResponse<DtoDepositFee>>

    @GET("v2/currency-fee/{currency}?transaction_method=2")
    fun getWithdrawFee(@Path("currency") currency: String?): d<BaseResponse<DtoDepositFee>>

    @GET("v2/currency-fee/{currency}?transaction_method=2")
    fun getWithdrawFeeNetwork(@Path("currency") currency: String, @Query("network") network: String): d<BaseResponse<DtoDepositFee>>

    /**
     * The query is spelled transactionMethod (camelCase) here, unlike the currency-fee calls. The
     * result maps a string key to each NetworkCurrency.
     */
    @GET("v2/networks-extended/{currency}?transactionMethod=1")
    fun getDepositNetworkCurrency(@Path("currency") currency: String): d<BaseResponse<Map<String,NetworkCurrency>>>

    @GET("v2/networks-extended/{currency}?transactionMethod=2")
    fun getWithdrawNetworkCurrency(@Path("currency") currency: String): d<BaseResponse<Map<String,NetworkCurrency>>>

    /**
     * The path is root-relative and uses snake_case transaction_method. Each map value is parsed
     * as a DtoDepositFee.
     */
    @GET("/v2/providers-fee/{currency}?transaction_method=1")
    fun getDepositMerchantCurrency(@Path("currency") currency: String): d<BaseResponse<Map<String,DtoDepositFee>>>

    @GET("/v2/providers-fee/{currency}?transaction_method=2")
    fun getWithdrawalMerchantCurrency(@Path("currency") currency: String): d<BaseResponse<Map<String,DtoDepositFee>>>

    @GET("v2/profile/withdraw/limits/{ticker}")
    fun getWithdrawLimit(@Path("ticker") ticker: String?): d<BaseResponse<WithdrawLimitResponse>>

    @GET("v2/kyc/status")
    fun getKycStatus(): d<BaseResponse<KycStatusResponse>>

    @Multipart
    @POST("v2/kyc/submit")
    fun uploadMultipleFilesDynamic(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<MultipartBody.Part>
    ): d<BaseResponse<Any>>

    /**
     * Overloaded by arity: the three-argument form adds a currency path segment. Both forms take
     * offset before limit.
     */
    @GET("v2/history")
    fun getTradesHistory(@Query("offset") offset: Int, @Query("limit") limit: Int): d<BaseResponse<TradeHistoryResponse>>

    @GET("v2/history/{currency}")
    fun getTradesHistory(
        @Path("currency") currency: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): d<BaseResponse<TradeHistoryResponse>>

    /**
     * Withdrawals and deposits share one path and are told apart by the fixed transactionMethod
     * query (2 here, 1 below).
     */
    @GET("v2/withdraw_deposit_history?transactionMethod=2")
    fun getWithdrawsHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): d<BaseResponse<WithdrawHistoryResponse>>

    @GET("v2/withdraw_deposit_history?transactionMethod=1")
    fun getDepositsHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): d<BaseResponse<DepositHistoryResponse>>

    /**
     * Takes limit before offset, the reverse of the trade history calls. Both are Ints, so swapped
     * arguments still compile.
     */
    @GET("v2/profile/codes/history")
    fun getCodesHistory(@Query("limit") limit: Int, @Query("offset") offset: Int): d<BaseResponse<CodeHistoryResponse>>

    @GET("v2/profile/codes/history/{currency}")
    fun getCodesHistory(
        @Path("currency") currency: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): d<BaseResponse<CodeHistoryResponse>>

    @GET("v2/settings/general")
    fun getGeneral(): d<BaseResponse<DtoGeneralAccount>>

    /**
     * Writes to the same path that getGeneral reads, sending only logoutTime in the form.
     */
    @FormUrlEncoded
    @POST("v2/settings/general")
    fun setLogoutTime(@Field("logoutTime") logoutTime: String?): d<BaseResponse<Any>>

    @GET("v2/common/logoutTimes")
    fun getLogoutTimes(): d<BaseResponse<List<String>>>

    @GET("v2/settings/security")
    fun getSecurity(): d<BaseResponse<DtoSecurityAccount>>

    /**
     * The toggle endpoint takes only the totp code in the form body.
     */
    @FormUrlEncoded
    @POST("v2/settings/2fa/toggle")
    fun sendTwoFactorCode(@Field("totp") twoFactorCode: String?): d<BaseResponse<Any>>

    /**
     * This bodyless POST parses its reply into DtoSecurityAccount, the same type getSecurity
     * returns.
     */
    @POST("v2/settings/2fa/generate")
    fun generateNewTwoFactorSecret(): d<BaseResponse<DtoSecurityAccount>>

    /**
     * Sends an untyped JSON map to the same v2/withdraw path as withdrawFiat, which differs by its
     * typed body and fixed header.
     */
    @POST("v2/withdraw")
    fun withdrawalRequest(@Body transaction: HashMap<String, Any>): d<BaseResponse<Any>>

    @Headers("X-MOBILE-VERSION: 2.0.5")
    @POST("v2/withdraw")
    fun withdrawFiat(@Body transaction: WithdrawalFiatRequest): d<BaseResponse<Any>>

    /**
     * Sends both a totp and a code form field; a null value drops that field.
     */
    @FormUrlEncoded
    @POST("v2/profile/withdraw/2fa")
    fun withdrawValidate(
        @Field("totp") NTPCode: String?,
        @Field("code") code: String?
    ): d<BaseResponse<Any>>

    @POST("v2/profile/withdraw")
    fun withdraw(@Body transaction: HashMap<String, Any>): d<BaseResponse<Any>>

    @POST("v2/withdrawWithMemo")
    fun withdrawWithMemo(@Body transaction: HashMap<String, Any>): d<BaseResponse<Any>>

    /**
     * The path has no v2 prefix, so it resolves directly under the base URL.
     */
    @POST("logout")
    fun logout(): d<BaseResponse<Any>>

    /**
     * The Long id goes into the path; pair goes into the query and is omitted when null.
     */
    @DELETE("v2/order/{id}")
    fun cancelMyOrder(@Path("id") id: Long, @Query("pair") pair: String?): d<BaseResponse<Any>>

    /**
     * The six order creators differ only by path segment. Each posts an untyped map and parses the
     * data as a list.
     */
    @POST("v2/order/market")
    fun createOrderByMarket(@Body transaction: HashMap<String, Any>): d<BaseResponse<List<Any>>>

    @POST("v2/order/limit")
    fun createOrderByLimit(@Body transaction: HashMap<String, Any>): d<BaseResponse<List<Any>>>

    @POST("v2/order/stop_market")
    fun createOrderByStopMarket(@Body transaction: HashMap<String, Any>): d<BaseResponse<List<Any>>>

    @POST("v2/order/stop_limit")
    fun createOrderByStopLimit(@Body transaction: HashMap<String, Any>): d<BaseResponse<List<Any>>>

    @POST("v2/order/condition_limit")
    fun createOrderByConditionLimit(@Body transaction: HashMap<String, Any>): d<BaseResponse<List<Any>>>

    @POST("v2/order/condition_market")
    fun createOrderByConditionMarket(@Body transaction: HashMap<String, Any>): d<BaseResponse<List<Any>>>

    @POST("v2/exchange/terms")
    fun acceptExchangeTerms(@Body body: HashMap<String, Any>): d<BaseResponse<Any>>

    /**
     * Like the notification and whitelist paths, this one starts with a slash and therefore
     * resolves from the host root.
     */
    @GET("/v2/trade/settings/{pair}")
    fun getTradeFee(@Path("pair") pair: String): d<BaseResponse<FeeResponse>>

    @GET("/v2/notifications")
    fun getNotificationsSettings(): d<BaseResponse<List<NotificationSettingsResponse>>>

    @POST("/v2/notifications")
    fun postNotificationsSettings(@Body notifications: HashMap<String, Any>): d<BaseResponse<Any>>

    @GET("api/v1/encryption/get-public-key")
    fun getPublicKey(): d<BaseResponse<PubicKeyResponse>>

    /**
     * The whitelist calls are suspend functions returning Response, so callers check success and
     * the error body themselves; their request bodies are string-only maps.
     */
    @GET("/v2/settings/whitelist")
    suspend fun getWhitelistState(): Response<BaseResponse<WhitelistGetStatusResponse>>

    @POST("/v2/settings/whitelist")
    suspend fun whitelistChangeStatus(@Body body: HashMap<String, String>)
        : Response<BaseResponse<WhitelistChangeStatusResponse>>

    @POST("/v2/settings/whitelist/address")
    suspend fun addNewWhitelistAddress(@Body body: HashMap<String, String>)
        : Response<BaseResponse<AddNewWhitelistAddressResponse>>

    @GET("/v2/settings/whitelist/tickers")
    suspend fun getWhitelistTickers(): Response<BaseResponse<GetWhitelistTickersResponse>>

    /**
     * A DELETE with no body: ticker, address and the totp code all travel as query parameters.
     */
    @DELETE("/v2/settings/whitelist/address")
    suspend fun deleteAddressFromWhitelist(
        @Query("ticker") ticker: String,
        @Query("address") address: String,
        @Query("totp") googleAuthCode: String,
    ): Response<BaseResponse<WhitelistAddressDeleteResponse>>

    @GET("/v2/order/available_markets_as_condition_market")
    fun getAvailableMarketsAsConditionMarket(): d<BaseResponse<List<String>>>

    @GET("/v2/order/available_markets_for_condition_order")
    fun getAvailableMarketsForConditionOrder(): d<BaseResponse<List<String>>>

    @POST("/v2/verification")
    suspend fun verification(@Body body: HashMap<String, Any>): Response<BaseResponse<Any>>

    /**
     * transactionId fills the segment before /confirm, and Gson serializes the map body.
     */
    @POST("/v2/withdraw/{transactionId}/confirm")
    suspend fun confirmWithdrawal(
        @Path("transactionId") transactionId: String,
        @Body body: HashMap<String, Any>
    ): Response<BaseResponse<Any>>

    /**
     * Holds the two cached implementations and the locale they were last checked against.
     */
    companion object {
        // Client built by create, which adds the request and context interceptors.
        private var instance: ApiServiceInterface? = null
        // Client built by createSimple, which adds neither interceptor.
        private var simpleInstance: ApiServiceInterface? = null
        // Shared by getInstance and getSimpleInstance. Each writes the current settings locale
        // here before rebuilding its own client.
        private var instanceLocale = ""
        // OkHttp runs application interceptors in the order added, so RequestInterceptor sees each
        // request before ContextInterceptor.
        private fun create(context: Context, locale: String): ApiServiceInterface {
            // Sets 10-second connect, read and write timeouts. The builder stays unbuilt so the
            // SSL settings below can be applied before client.build().
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(RequestInterceptor())
                .addInterceptor(ContextInterceptor(context))
            // Registering AdvancedCurrencyTypeAdapter as a factory lets Gson consult it for every
            // type it serializes or parses through this client.
            val gson = GsonBuilder().registerTypeAdapterFactory(AdvancedCurrencyTypeAdapter()).create()
            // pin the API host's certificates through TrustKit
            val url = URL(ApiConfig.getBaseUrl())
            // URL() throws MalformedURLException if the configured base URL is invalid. Only its
            // host is passed to TrustKit.
            val sslSocketFactory = TrustKit.getInstance().getSSLSocketFactory(url.host)
            val trustManager = TrustKit.getInstance().getTrustManager(url.host)
            // The socket factory and trust manager come from TrustKit's configuration for the same
            // host, so handshakes to it go through TrustKit's checks.
            client.sslSocketFactory(sslSocketFactory, trustManager)
            // Retrofit throws IllegalArgumentException at build() if the base URL does not end
            // with a slash. The Rx adapter enables the d and h return types, while suspend methods
            // need no adapter.
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .baseUrl(ApiConfig.getBaseUrl()).build().create(
                    ApiServiceInterface::class.java
                )
        }

        // Builds the same client as create but without the two interceptors, so requests from this
        // client skip whatever they add.
        private fun createSimple(context: Context, locale: String): ApiServiceInterface {
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
            val gson = GsonBuilder().registerTypeAdapterFactory(AdvancedCurrencyTypeAdapter()).create()
            // pin the API host's certificates through TrustKit
            val url = URL(ApiConfig.getBaseUrl())
            val sslSocketFactory = TrustKit.getInstance().getSSLSocketFactory(url.host)
            val trustManager = TrustKit.getInstance().getTrustManager(url.host)
            client.sslSocketFactory(sslSocketFactory, trustManager)
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .baseUrl(ApiConfig.getBaseUrl()).build().create(
                    ApiServiceInterface::class.java
                )
        }

        // Rebuilds when no client exists yet or the settings locale differs from instanceLocale.
        // For example, with a client cached under "en" and the settings now "de", the check is
        // true: instanceLocale becomes "de" and a new client replaces the old one.
        fun getInstance(): ApiServiceInterface {
            if (instance == null || instanceLocale != App.getInstance().getSettings().getLocale()) {
                instanceLocale = App.getInstance().getSettings().getLocale()
                instance = create(
                    App.getInstance(), instanceLocale
                )
            }
            // Non-null here because the client was either already set or just assigned in the
            // branch.
            return instance!!
        }

        // Follows the same rule as getInstance but compares against the shared instanceLocale, so
        // a rebuild here also updates the value getInstance compares against.
        fun getSimpleInstance(): ApiServiceInterface {
            if (simpleInstance == null || instanceLocale != App.getInstance().getSettings().getLocale()) {
                instanceLocale = App.getInstance().getSettings().getLocale()
                simpleInstance = createSimple(
                    App.getInstance(), instanceLocale
                )
            }
            return simpleInstance!!
        }
    }
}
