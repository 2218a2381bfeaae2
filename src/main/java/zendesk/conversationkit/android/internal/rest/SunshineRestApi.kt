/*
 * Declares the Retrofit interface for the messaging REST API and the Gson-mapped bodies it sends
 * and receives. The paths have no leading slash, so they resolve under the base URL, including any
 * path it has. getConfig and createUser send no Authorization header, while the other calls take
 * it exactly as the caller builds it, with the app id from the config in the path. Calls that
 * return Unit? are the ones whose response body is not read.
 */
package zendesk.conversationkit.android.internal.rest

import zendesk.conversationkit.android.internal.rest.user.model.LoginRequestBody
import zendesk.conversationkit.android.internal.rest.user.model.LogoutRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The messaging server's REST API, under the base URL from the SDK's settings. */
internal interface SunshineRestApi {

    /**
     * Needs no app id or authorization; DefaultConversationKit.create calls it first, and the app
     * id in its ConfigDto goes into every other path.
     */
    @GET("sdk/v1/config")
    suspend fun getConfig(@Query("channelKey") channelKey: String): ConfigDto

    /**
     * The body carries the client id and an optional locale.
     */
    @POST("v2/apps/{appId}/appusers")
    suspend fun createUser(@Path("appId") appId: String, @Body body: CreateUserRequestDto): AppUserResponseDto

    /** The user as the server holds it, with its conversations and their latest messages. */
    @GET("v2/apps/{appId}/appusers/{userId}")
    suspend fun getAppUser(@Path("appId") appId: String, @Path("userId") userId: String, @Header("Authorization") authorization: String): AppUserResponseDto

    /** Changes the user's fields that [body] names (its locale). */
    @PUT("v2/apps/{appId}/appusers/{userId}")
    suspend fun updateAppUser(@Path("appId") appId: String, @Path("userId") userId: String, @Header("Authorization") authorization: String, @Body body: UpdateAppUserRequestDto): Unit?

    @POST("v2/apps/{appId}/login")
    suspend fun login(
        @Path("appId") appId: String,
        @Header("Authorization") authorization: String,
        @Body body: LoginRequestBody,
    ): AppUserResponseDto

    /**
     * Like the other per-user calls, logout needs the Authorization header of the user being
     * logged out.
     */
    @POST("v2/apps/{appId}/appusers/{userId}/logout")
    suspend fun logout(@Path("appId") appId: String, @Path("userId") userId: String, @Header("Authorization") authorization: String, @Body body: LogoutRequestBody): Unit?

    @GET("v2/apps/{appId}/conversations/{conversationId}/messages")
    suspend fun getMessages(
        @Path("appId") appId: String, @Path("conversationId") conversationId: String,
        @Header("Authorization") authorization: String, @Query("before") before: Double?,
    ): MessagesResponseDto

    /**
     * The reply is a list of messages rather than a single message.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/messages")
    suspend fun sendMessage(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Header("Authorization") authorization: String,
        @Body body: SendMessageRequestDto,
    ): MessagesResponseDto

    /**
     * Only the action id is sent with the author; the action's payload is not part of the body.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/postback")
    suspend fun sendPostback(
        @Path("appId") appId: String, @Path("conversationId") conversationId: String,
        @Header("Authorization") authorization: String, @Body body: PostbackRequestDto,
    ): Unit?

    @PUT("v2/apps/{appId}/appusers/{userId}/clients/{clientId}")
    suspend fun updatePushToken(
        @Path("appId") appId: String, @Path("userId") userId: String, @Path("clientId") clientId: String,
        @Header("Authorization") authorization: String, @Body body: PushTokenRequestDto,
    ): Unit?
}

/** The app's messaging setup that the channel key names. */
internal data class ConfigDto(val appId: String, val realtimeUrl: String? = null, val displayName: String? = null)

/**
 * clientId is the value from UserActionProcessorRepository.newClientId, and locale may be null.
 */
internal data class CreateUserRequestDto(val clientId: String, val locale: String?)

internal data class UpdateAppUserRequestDto(val locale: String)

/**
 * Sent to the clients/{clientId} path, so the token belongs to one client of the user.
 */
internal data class PushTokenRequestDto(val pushNotificationToken: String)

/**
 * conversations and sessionToken are nullable, so a response without them still gives a valid
 * object.
 */
internal data class AppUserResponseDto(
    val appUser: AppUserDto,
    val conversations: List<ConversationDto>? = null,
    val sessionToken: String? = null,
)

/**
 * Only id is non-null; missing profile fields stay null.
 */
internal data class AppUserDto(
    val id: String,
    val externalId: String? = null,
    val locale: String? = null,
    // The user's profile.
    val givenName: String? = null, val surname: String? = null, val email: String? = null,
)

/**
 * status, hasPrevious and isDefault stay nullable here; toConversation turns missing values into
 * ACTIVE and false.
 */
internal data class ConversationDto(
    val id: String,
    val displayName: String? = null,
    val status: String? = null,
    val messages: List<MessageDto>? = null,
    val hasPrevious: Boolean? = null,
    val metadata: Map<String, Any>? = null,
    val isDefault: Boolean? = null,
)

/**
 * hasPrevious may be absent from the response.
 */
internal data class MessagesResponseDto(val messages: List<MessageDto>, val hasPrevious: Boolean? = null)

/**
 * received is in seconds as a Double; toMessage multiplies it by 1000 to get milliseconds.
 */
internal data class MessageDto(
    val id: String,
    val authorId: String? = null,
    val role: String? = null,
    val name: String? = null,
    val avatarUrl: String? = null,
    val received: Double? = null,
    val type: String = "text",
    val text: String? = null,
    val mediaUrl: String? = null,
    val mediaType: String? = null,
    val mediaSize: Long? = null,
    val metadata: Map<String, Any>? = null,
    val items: List<MessageItemDto>? = null,
)

/**
 * toMessageItem maps size "compact" to COMPACT and any other value, or none, to LARGE.
 */
internal data class MessageItemDto(
    val title: String? = null,
    val description: String? = null,
    val mediaUrl: String? = null,
    val mediaType: String? = null,
    val size: String? = null,
    val actions: List<MessageActionDto>? = null,
)

/**
 * The id is read from the JSON key _id; link and webview actions need uri, and postback actions
 * use payload.
 */
internal data class MessageActionDto(
    @com.google.gson.annotations.SerializedName("_id") val id: String,
    val type: String,
    val text: String? = null,
    val uri: String? = null,
    val payload: String? = null,
)

/**
 * author names the sending user, and postback names the pressed button by its action id.
 */
internal data class PostbackRequestDto(val author: AuthorDto, val postback: PostbackDto)

internal data class PostbackDto(val actionId: String)

/**
 * Gson leaves null fields out of the JSON by default, so a message with no metadata is sent
 * without the key.
 */
internal data class SendMessageRequestDto(
    val author: AuthorDto,
    val message: MessageBodyDto,
    val metadata: Map<String, Any>? = null,
)

/**
 * type is the author kind as a string, and appUserId is the sender's user id.
 */
internal data class AuthorDto(val type: String, val appUserId: String)

/**
 * text and mediaUrl may be null and are then left out of the JSON, so a text message sends no
 * mediaUrl.
 */
internal data class MessageBodyDto(val type: String, val text: String?, val mediaUrl: String? = null)
