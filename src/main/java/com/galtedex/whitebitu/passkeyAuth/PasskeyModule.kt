/*
 * Bridges WebAuthn passkey registration and sign-in from React Native JavaScript to Android,
 * taking each request as a JSON string and settling a Promise with a JSON string response.
 * register and authenticate each choose between two paths. The Credential Manager path passes the
 * raw JSON to CredentialManager and settles the promise inside one coroutine. The FIDO2 path
 * rebuilds the options field by field, launches the Play services intent and parks the promise in
 * a field. That result returns through onActivityResult, which routes by request code to a handler
 * that Base64url-encodes the authenticator's byte fields into WebAuthn-style JSON, settles the
 * parked promise and clears it.
 */
package com.galtedex.whitebitu.passkeyAuth


import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.util.Base64

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialInterruptedException
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.GetCredentialRequest

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.Attachment
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.tasks.await

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


import org.json.JSONArray
import org.json.JSONObject

/**
 * Native module that JavaScript reaches under the name returned by getName; every rejection it
 * issues uses the code "Passkey", with the detail carried in the message.
 */
class PasskeyModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ActivityEventListener {

  /**
   * Coroutines launched here run on the main thread, so suspending calls such as await and
   * createCredential do not block it, and startIntentSenderForResult is called on the UI thread.
   */
  private val mainScope = CoroutineScope(Dispatchers.Main)
  /**
   * Holds the promise of a FIDO2 registration between launching the intent and onActivityResult; a
   * second register call before the result arrives replaces the stored promise.
   */
  private var registerPromise: Promise? = null
  /**
   * Same hand-off as registerPromise, but for FIDO2 sign requests; it is set just before the sign
   * intent starts and cleared once handleAuthenticateResult settles it.
   */
  private var authenticatePromise: Promise? = null

  /**
   * Keys are lowercase because stringToTransport lowercases its input before lookup; "ble" and
   * "bluetoothlowenergy" both map to the same transport.
   */
  private val transportMap = mapOf(
      "usb" to Transport.USB,
      "nfc" to Transport.NFC,
      "bluetoothclassic" to Transport.BLUETOOTH_CLASSIC,
      "bluetoothlowenergy" to Transport.BLUETOOTH_LOW_ENERGY,
      "ble" to Transport.BLUETOOTH_LOW_ENERGY,
      "internal" to Transport.INTERNAL,
      "hybrid" to Transport.HYBRID
  )

  // Request codes
  companion object {
    // Request codes let onActivityResult tell a registration result from a sign result, since both
    // come back to the same callback.
    private const val REGISTER_REQUEST_CODE = 1001
    private const val SIGN_REQUEST_CODE = 1002
  }

  init {
    // Without this registration, onActivityResult would never be called, and the FIDO2 promises
    // would stay pending forever.
    reactContext.addActivityEventListener(this)
  }

  /**
   * React Native exposes the module to JavaScript under this string, so changing it changes the
   * name the JavaScript side must use.
   */
  override fun getName(): String {
    return "Passkey"
  }

  // -----------
  // 1. Register
  // -----------

  @ReactMethod
  fun register(requestJson: String, promise: Promise) {
    // isCredentialManagerSupported returns false as written, so this call takes the FIDO2 branch.
    if (isCredentialManagerSupported()) {
      registerWithCredentialManager(requestJson, promise)
    } else {
      registerWithFido2Api(requestJson, promise)
    }
  }

  /**
   * Hands the request JSON to Credential Manager unchanged and resolves with the registration
   * response JSON that Credential Manager returns.
   */
  private fun registerWithCredentialManager(requestJson: String, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.reject("Passkey", "Activity is null")
      return
    }

    // The activity captured above, not the application context, is passed to createCredential,
    // because Credential Manager shows its UI on top of an activity.
    val credentialManager = CredentialManager.create(reactApplicationContext)
    val createPublicKeyCredentialRequest = CreatePublicKeyCredentialRequest(requestJson)

    mainScope.launch {
      try {
        val result: CreateCredentialResponse = credentialManager.createCredential(
            activity,
            createPublicKeyCredentialRequest
        )
        // The response JSON is read from the result bundle under this key; if the key is absent,
        // getString yields null and the promise resolves with null.
        val registrationResponseJson =
          result.data.getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")
        promise.resolve(registrationResponseJson)
      } catch (e: CreateCredentialException) {
        // CreateCredentialException is caught before the generic Exception, so known failures get
        // a short code from handleRegistrationException rather than a raw message.
        promise.reject("Passkey", handleRegistrationException(e))
      } catch (e: Exception) {
        promise.reject("Passkey", "Exception: ${e.localizedMessage}")
      }
    }
  }

  /**
   * Parses the WebAuthn creation options itself, builds PublicKeyCredentialCreationOptions, and
   * starts the Play services registration intent. It stops at the first invalid field, rejecting
   * with a message that names that field.
   */
  private fun registerWithFido2Api(requestJson: String, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.reject("Passkey", "Activity is null")
      return
    }

    // Obtained once per call; the client is only used inside the coroutine to request the
    // registration PendingIntent.
    val fido2Client = Fido.getFido2ApiClient(reactApplicationContext)

    // Each early failure inside this block rejects the promise and then returns from launch, so
    // the promise is settled exactly once on every error path.
    mainScope.launch {
      try {
        // Parse the requestJson into JSONObject
        val requestJsonObject = JSONObject(requestJson)

        // Initialize the builder
        val optionsBuilder = PublicKeyCredentialCreationOptions.Builder()

        // Extract and set Challenge
        val challengeBase64 = requestJsonObject.optString("challenge", null)
            ?: run {
              promise.reject("Passkey", "Missing 'challenge' in request JSON")
              return@launch
            }
        // Decoding uses URL-safe Base64, and padding in the input is optional; a malformed string
        // throws IllegalArgumentException, which is reported as a challenge error.
        val challengeBytes = try {
          Base64.decode(challengeBase64, Base64.URL_SAFE or Base64.NO_PADDING)
        } catch (e: IllegalArgumentException) {
          promise.reject(
              "Passkey",
              "Invalid Base64 encoding in 'challenge': ${e.localizedMessage}"
          )
          return@launch
        }
        optionsBuilder.setChallenge(challengeBytes)

        // Extract and set RP
        val rpJson = requestJsonObject.optJSONObject("rp")
            ?: run {
              promise.reject("Passkey", "Missing 'rp' in request JSON")
              return@launch
            }
        // optString with a null fallback returns null when the key is missing, which the check
        // below turns into a rejection.
        val rpId = rpJson.optString("id", null)
        val rpName = rpJson.optString("name", null)
        if (rpId == null || rpName == null) {
          promise.reject("Passkey", "Missing 'id' or 'name' in 'rp' object")
          return@launch
        }
        // The third argument, the icon, is left null; only the id and name from the request are
        // used.
        val rpEntity = PublicKeyCredentialRpEntity(rpId, rpName, null)
        optionsBuilder.setRp(rpEntity)

        // Extract and set User
        val userJson = requestJsonObject.optJSONObject("user")
            ?: run {
              promise.reject("Passkey", "Missing 'user' in request JSON")
              return@launch
            }
        val userIdBase64 = userJson.optString("id", null)
        val userName = userJson.optString("name", null)
        val userDisplayName = userJson.optString("displayName", null)
        if (userIdBase64 == null || userName == null || userDisplayName == null) {
          promise.reject("Passkey", "Missing fields in 'user' object")
          return@launch
        }
        // user.id arrives Base64url-encoded and is decoded to raw bytes, because the user entity
        // takes the handle as a byte array.
        val userIdBytes = try {
          Base64.decode(userIdBase64, Base64.URL_SAFE or Base64.NO_PADDING)
        } catch (e: IllegalArgumentException) {
          promise.reject(
              "Passkey",
              "Invalid Base64 encoding in 'user.id': ${e.localizedMessage}"
          )
          return@launch
        }
        // Arguments are id bytes, name, icon (null) and display name, in the order the Play
        // services constructor expects.
        val userEntity = PublicKeyCredentialUserEntity(
            userIdBytes,
            userName,
            null,
            userDisplayName
        )
        optionsBuilder.setUser(userEntity)

        // Extract and set Public Key Credential Parameters
        val pubKeyCredParamsJsonArray = requestJsonObject.optJSONArray("pubKeyCredParams")
            ?: run {
              promise.reject("Passkey", "Missing 'pubKeyCredParams' in request JSON")
              return@launch
            }
        val pubKeyCredParams = mutableListOf<PublicKeyCredentialParameters>()
        // An entry missing "type" or "alg" rejects the whole call, while an entry whose algorithm
        // Play services does not recognise is only logged and skipped.
        for (i in 0 until pubKeyCredParamsJsonArray.length()) {
          val paramJson = pubKeyCredParamsJsonArray.getJSONObject(i)
          val type = paramJson.optString("type", null)
          // Int.MIN_VALUE is the marker for a missing alg, so an entry that literally carries that
          // value is treated as missing too.
          val alg = paramJson.optInt("alg", Int.MIN_VALUE)
          if (type != null && alg != Int.MIN_VALUE) {
            // Check if the algorithm is supported
            try {
              // fromCoseValue is called only to validate the value; it throws for unknown
              // algorithms, and the PublicKeyCredentialParameters is still built from the raw int.
              COSEAlgorithmIdentifier.fromCoseValue(alg)
              pubKeyCredParams.add(PublicKeyCredentialParameters(type, alg))
            } catch (e: COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException) {
              // Log that the algorithm is unsupported
              SentryLogcatAdapter.w(
                  "PasskeyModule",
                  "Algorithm $alg not supported: ${e.localizedMessage}"
              )
              // Skipping lets later entries in the array still be considered; for example, entries
              // [unsupported, supported] leave one parameter in the list.
              continue
            }
          } else {
            promise.reject("Passkey", "Invalid 'pubKeyCredParams' entry")
            return@launch
          }
        }
        // Reached when every entry was skipped as unsupported, or when the array was empty;
        // registration cannot proceed without at least one algorithm.
        if (pubKeyCredParams.isEmpty()) {
          promise.reject("Passkey", "No supported algorithms in 'pubKeyCredParams'")
          return@launch
        }
        optionsBuilder.setParameters(pubKeyCredParams)

        // Extract and set Exclude Credentials (Optional)
        val excludeCredentialsJsonArray = requestJsonObject.optJSONArray("excludeCredentials")
        // Only applied when the key is present; a missing excludeCredentials leaves the builder's
        // exclude list unset rather than empty.
        if (excludeCredentialsJsonArray != null) {
          val excludeCredentials = mutableListOf<PublicKeyCredentialDescriptor>()
          for (i in 0 until excludeCredentialsJsonArray.length()) {
            val excludeJson = excludeCredentialsJsonArray.getJSONObject(i)
            val type = excludeJson.optString("type", null)
            val transportsJson = excludeJson.optJSONArray("transports")
            // If there is no "transports" array, transports stays null. Unknown transport names
            // are dropped, so ["usb","foo"] yields a one-element list, and ["foo"] yields an empty
            // one.
            val transports = transportsJson?.let { jsonArray ->
              mutableListOf<Transport>().apply {
                for (j in 0 until jsonArray.length()) {
                  val transportStr = jsonArray.optString(j, null)
                  transportStr?.let {
                    stringToTransport(it)?.let { transport ->
                      add(transport)
                    }
                  }
                }
              }
            }
            val id = excludeJson.optString("id", null)
            // Both type and id are required per entry; one bad entry rejects the whole request,
            // even if earlier entries were valid.
            if (type != null && id != null) {
              val idBytes = try {
                Base64.decode(id, Base64.URL_SAFE or Base64.NO_PADDING)
              } catch (e: IllegalArgumentException) {
                promise.reject(
                    "Passkey",
                    "Invalid Base64 encoding in 'excludeCredentials.id': ${e.localizedMessage}"
                )
                return@launch
              }
              excludeCredentials.add(
                  PublicKeyCredentialDescriptor(type, idBytes, transports)
              )
            } else {
              promise.reject("Passkey", "Invalid 'excludeCredentials' entry")
              return@launch
            }
          }
          optionsBuilder.setExcludeList(excludeCredentials)
        }

        // Extract and set Authenticator Selection (Optional)
        val authenticatorSelectionJson = requestJsonObject.optJSONObject("authenticatorSelection")
        if (authenticatorSelectionJson != null) {
          // Defaults to false when absent and is passed through as-is, alongside any residentKey
          // value.
          val requireResidentKey = authenticatorSelectionJson.optBoolean("requireResidentKey", false)
          val residentKeyStr = authenticatorSelectionJson.optString("residentKey", null)
          // Strings other than the three listed map to null, and a null requirement is simply not
          // set on the builder.
          val residentKeyRequirement = residentKeyStr?.let {
            when (it) {
              "required" -> ResidentKeyRequirement.RESIDENT_KEY_REQUIRED
              "preferred" -> ResidentKeyRequirement.RESIDENT_KEY_PREFERRED
              "discouraged" -> ResidentKeyRequirement.RESIDENT_KEY_DISCOURAGED
              else -> null
            }
          }
          // The attachment is always the platform authenticator
          val authenticatorSelectionCriteriaBuilder = AuthenticatorSelectionCriteria.Builder().apply {
            // Attachment is fixed here regardless of any authenticatorAttachment value in the
            // request JSON, which is never read.
            setAttachment(Attachment.PLATFORM)
            setRequireResidentKey(requireResidentKey)
            residentKeyRequirement?.let { setResidentKeyRequirement(it) }
          }
          val authenticatorSelection = authenticatorSelectionCriteriaBuilder.build()
          optionsBuilder.setAuthenticatorSelection(authenticatorSelection)
        }

        // Extract and set Attestation (Optional)
        val attestationStr = requestJsonObject.optString("attestation")
        // optString without a fallback returns "" for a missing key, which falls to the else
        // branch; so a missing or unrecognised value such as "enterprise" both become NONE.
        val attestation = when (attestationStr) {
          "none" -> AttestationConveyancePreference.NONE
          "indirect" -> AttestationConveyancePreference.INDIRECT
          "direct" -> AttestationConveyancePreference.DIRECT
          else -> AttestationConveyancePreference.NONE
        }
        optionsBuilder.setAttestationConveyancePreference(attestation)

        // Build the options from the builder
        val options = optionsBuilder.build()

        // Play services returns a Task that produces a PendingIntent for the registration UI,
        // rather than running the ceremony directly.
        val registrationTask = fido2Client.getRegisterPendingIntent(options)

        // await suspends the coroutine until the Task completes; a failed Task throws, and the
        // catch at the end of this method turns that into a rejection.
        val pendingIntent: PendingIntent? = registrationTask.await()

        // The promise must be stored before the intent starts, because onActivityResult may fire
        // only after this coroutine has finished.
        if (pendingIntent != null) {
          // Save the promise to be resolved in onActivityResult
          registerPromise = promise

          // Start the registration intent
          activity.startIntentSenderForResult(
              pendingIntent.intentSender,
              REGISTER_REQUEST_CODE,
              null,
              0,
              0,
              0
          )
        } else {
          // No intent was started here, so the promise is settled now and registerPromise is left
          // unchanged.
          promise.reject("Passkey", "Failed to get registration PendingIntent")
        }
      } catch (e: Exception) {
        // Catches JSON parse errors (for example, requestJson that is not an object), builder
        // errors and Task failures, reporting only the exception message.
        promise.reject("Passkey", "Exception: ${e.localizedMessage}")
      }
    }
  }

  // ---------------
  // 2. Authenticate
  // ---------------

  @ReactMethod
  fun authenticate(requestJson: String, promise: Promise) {
    // Same dispatch as register; with isCredentialManagerSupported returning false, the FIDO2 sign
    // path runs.
    if (isCredentialManagerSupported()) {
      authenticateWithCredentialManager(requestJson, promise)
    } else {
      authenticateWithFido2Api(requestJson, promise)
    }
  }

  /**
   * Wraps the request JSON in a single public-key option and resolves with the authentication
   * response JSON taken from the returned credential.
   */
  private fun authenticateWithCredentialManager(requestJson: String, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.reject("Passkey", "Activity is null")
      return
    }

    val credentialManager = CredentialManager.create(reactApplicationContext)
    val getPublicKeyCredentialOption = GetPublicKeyCredentialOption(requestJson)

    // The request carries only this one option, so Credential Manager offers public-key
    // credentials and no other credential types.
    val getCredRequest = GetCredentialRequest(listOf(getPublicKeyCredentialOption))

    mainScope.launch {
      try {
        val result = credentialManager.getCredential(activity, getCredRequest)
        // If the bundle lacks this key, getString yields null, which is then resolved as the
        // result.
        val response = result.credential.data.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")

        promise.resolve(response)
      } catch (e: GetCredentialException) {
        promise.reject("Passkey", handleAuthenticationException(e))
      } catch (e: Exception) {
        promise.reject("Passkey", "Exception: ${e.localizedMessage}")
      }
    }
  }

  /**
   * Builds PublicKeyCredentialRequestOptions from the request JSON and starts the Play services
   * sign intent; challenge is the only required field, and rpId and allowCredentials are optional.
   */
  private fun authenticateWithFido2Api(requestJson: String, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.reject("Passkey", "Activity is null")
      return
    }

    val fido2Client = Fido.getFido2ApiClient(reactApplicationContext)

    mainScope.launch {
      try {
        // Parse the requestJson into JSONObject
        val requestJsonObject = JSONObject(requestJson)

        // Initialize the builder
        val requestOptionsBuilder = PublicKeyCredentialRequestOptions.Builder()

        // Extract and set Challenge
        val challengeBase64 = requestJsonObject.optString("challenge", null)
            ?: run {
              promise.reject("Passkey", "Missing 'challenge' in request JSON")
              return@launch
            }
        // Same decoding rule as registration: URL-safe Base64 with optional padding, and a
        // malformed string rejects with a challenge error.
        val challengeBytes = try {
          Base64.decode(challengeBase64, Base64.URL_SAFE or Base64.NO_PADDING)
        } catch (e: IllegalArgumentException) {
          promise.reject(
              "Passkey",
              "Invalid Base64 encoding in 'challenge': ${e.localizedMessage}"
          )
          return@launch
        }
        // Set Challenge using the builder
        requestOptionsBuilder.setChallenge(challengeBytes)

        // Extract and set Relying Party ID (Optional)
        val rpId = requestJsonObject.optString("rpId", null)
        // When rpId is absent, it is not set on the builder, and no default is supplied here.
        if (rpId != null) {
          // Set rpId using the builder
          requestOptionsBuilder.setRpId(rpId)
        }

        // Extract and set Allow Credentials (Optional)
        val allowCredentialsJsonArray = requestJsonObject.optJSONArray("allowCredentials")
        // A present but empty allowCredentials array still sets an empty allow list, whereas a
        // missing key sets nothing.
        if (allowCredentialsJsonArray != null) {
          val allowCredentials = mutableListOf<PublicKeyCredentialDescriptor>()
          for (i in 0 until allowCredentialsJsonArray.length()) {
            val allowJson = allowCredentialsJsonArray.getJSONObject(i)
            val type = allowJson.optString("type", null)
            val transportsJson = allowJson.optJSONArray("transports")
            // Transport parsing matches excludeCredentials in registration: null without an array,
            // and unknown names dropped via stringToTransport.
            val transports = transportsJson?.let { jsonArray ->
              mutableListOf<Transport>().apply {
                for (j in 0 until jsonArray.length()) {
                  val transportStr = jsonArray.optString(j, null)
                  transportStr?.let {
                    stringToTransport(it)?.let { transport ->
                      add(transport)
                    }
                  }
                }
              }
            }
            val id = allowJson.optString("id", null)
            if (type != null && id != null) {
              val idBytes = try {
                Base64.decode(id, Base64.URL_SAFE or Base64.NO_PADDING)
              } catch (e: IllegalArgumentException) {
                promise.reject(
                    "Passkey",
                    "Invalid Base64 encoding in 'allowCredentials.id': ${e.localizedMessage}"
                )
                return@launch
              }
              allowCredentials.add(
                  PublicKeyCredentialDescriptor(type, idBytes, transports)
              )
            } else {
              promise.reject("Passkey", "Invalid 'allowCredentials' entry")
              return@launch
            }
          }
          // Set allowCredentials using the builder
          requestOptionsBuilder.setAllowList(allowCredentials)
        }

        // Build the options from the builder
        val options = requestOptionsBuilder.build()

        // As with registration, this yields a Task for a PendingIntent that must be launched for a
        // result.
        val signTask = fido2Client.getSignPendingIntent(options)

        val pendingIntent: PendingIntent? = signTask.await()

        // authenticatePromise is set before launching, so that handleAuthenticateResult, called
        // later from onActivityResult, can find and settle it.
        if (pendingIntent != null) {
          // Save the promise to be resolved in onActivityResult
          authenticatePromise = promise

          // Start the sign intent
          activity.startIntentSenderForResult(
              pendingIntent.intentSender,
              SIGN_REQUEST_CODE,
              null,
              0,
              0,
              0
          )
        } else {
          promise.reject("Passkey", "Failed to get sign PendingIntent")
        }
      } catch (e: Exception) {
        promise.reject("Passkey", "Exception: ${e.localizedMessage}")
      }
    }
  }

  // ---------------
  // 3. Helpers
  // ---------------

  private fun isCredentialManagerSupported(): Boolean {
    // The constant result decides the branch in register and authenticate; returning true would
    // route both through Credential Manager instead.
    return false
  }

  /**
   * Maps known Credential Manager creation failures to short codes. A DOM exception yields its
   * domError's string form, and any other subclass falls back to the exception's toString.
   */
  private fun handleRegistrationException(e: CreateCredentialException): String {
    return when (e) {
      is CreatePublicKeyCredentialDomException -> {
        e.domError.toString()
      }
      is CreateCredentialCancellationException -> "UserCancelled"
      is CreateCredentialInterruptedException -> "Interrupted"
      is CreateCredentialProviderConfigurationException -> "NotConfigured"
      is CreateCredentialUnknownException -> "UnknownError"
      is CreateCredentialUnsupportedException -> "NotSupported"
      else -> e.toString()
    }
  }

  /**
   * Mirrors handleRegistrationException for sign-in failures, adding "NoCredentials" for when no
   * matching credential exists.
   */
  private fun handleAuthenticationException(e: GetCredentialException): String {
    return when (e) {
      is GetPublicKeyCredentialDomException -> e.domError.toString()
      is GetCredentialCancellationException -> "UserCancelled"
      is GetCredentialInterruptedException -> "Interrupted"
      is GetCredentialProviderConfigurationException -> "NotConfigured"
      is GetCredentialUnknownException -> "UnknownError"
      is GetCredentialUnsupportedException -> "NotSupported"
      is NoCredentialException -> "NoCredentials"
      else -> e.toString()
    }
  }

  private fun stringToTransport(transportString: String): Transport? {
    // Lookup is case-insensitive through lowercase(); for example, "USB" becomes "usb" and maps to
    // Transport.USB, while any unmapped name returns null.
    return transportMap[transportString.lowercase()]
  }

  // ---------------
  // 4. ActivityEventListener
  // ---------------

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    // Request codes other than the two known ones are ignored, so results for other activities in
    // the app pass through untouched.
    when (requestCode) {
      REGISTER_REQUEST_CODE -> handleRegisterResult(resultCode, data)
      SIGN_REQUEST_CODE -> handleAuthenticateResult(resultCode, data)
    }
  }

  /**
   * Required by ActivityEventListener; new intents carry nothing this module handles.
   */
  override fun onNewIntent(intent: Intent) {
  }

  private fun handleRegisterResult(resultCode: Int, data: Intent?) {
    // Returns without doing anything when no registration is pending, for example after a result
    // has already been handled and the field cleared.
    val promise = registerPromise ?: return

    // A cancelled flow, or one with no data, falls to the generic rejection below, without
    // inspecting any error details in the intent.
    if (resultCode == android.app.Activity.RESULT_OK && data != null) {
      try {
        // The serialized authenticator response is read from this extra; if it is missing, the
        // promise is rejected rather than resolved.
        val responseBytes = data.getByteArrayExtra("FIDO2_RESPONSE_EXTRA")
        if (responseBytes != null) {
          // Deserialization can throw on malformed bytes, and the surrounding catch turns that
          // into a rejection.
          val authenticatorResponse = AuthenticatorAttestationResponse.deserializeFromBytes(responseBytes)
          val clientDataJSON = authenticatorResponse.clientDataJSON
          val attestationObject = authenticatorResponse.attestationObject
          val transports = authenticatorResponse.transports
          val credentialId = authenticatorResponse.keyHandle

          val responseJson = JSONObject().apply {
            // id and rawId carry the same key handle. Flags give URL-safe, unpadded, single-line
            // output, so 16 bytes become 22 characters instead of 24 ending in "==".
            put("id", Base64.encodeToString(credentialId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            put("rawId", Base64.encodeToString(credentialId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            put("type", "public-key")
            put("response", JSONObject().apply {
              put("clientDataJSON", Base64.encodeToString(clientDataJSON, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
              put("attestationObject", Base64.encodeToString(attestationObject, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
              // The transports reported by the authenticator are copied into a JSON array as-is.
              put("transports", JSONArray(transports.toList()))
            })
          }

          promise.resolve(responseJson.toString())
        } else {
          promise.reject("Passkey", "No response data received")
        }
      } catch (e: Exception) {
        promise.reject("Passkey", "Exception: ${e.localizedMessage}")
      }
    } else {
      // Non-OK result codes, including user cancellation, all share this single message.
      promise.reject("Passkey", "Registration canceled or failed")
    }

    // The field is cleared after every outcome, so a later duplicate result for this request code
    // finds nothing and returns early.
    registerPromise = null
  }

  /**
   * Converts the sign result into WebAuthn assertion JSON and settles the pending authenticate
   * promise, using the same structure as handleRegisterResult.
   */
  private fun handleAuthenticateResult(resultCode: Int, data: Intent?) {
    // Returns when no sign request is pending, so a stray SIGN_REQUEST_CODE result cannot settle
    // anything.
    val promise = authenticatePromise ?: return

    if (resultCode == android.app.Activity.RESULT_OK && data != null) {
      try {
        val responseBytes = data.getByteArrayExtra("FIDO2_RESPONSE_EXTRA")
        if (responseBytes != null) {
          val authenticatorResponse = AuthenticatorAssertionResponse.deserializeFromBytes(responseBytes)
          val credentialId = authenticatorResponse.keyHandle
          val authenticatorData = authenticatorResponse.authenticatorData
          val signature = authenticatorResponse.signature
          val userHandle = authenticatorResponse.userHandle
          val clientDataJSON = authenticatorResponse.clientDataJSON
          // A missing userHandle becomes an empty string, so the JSON always contains the key
          // rather than omitting it or holding null.
          val userHandleString = userHandle?.let {
            Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
          } ?: ""

          val responseJson = JSONObject().apply {
            put("id", Base64.encodeToString(credentialId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            put("rawId", Base64.encodeToString(credentialId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            put("type", "public-key")
            put("response", JSONObject().apply {
              put("clientDataJSON", Base64.encodeToString(clientDataJSON, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
              put("authenticatorData", Base64.encodeToString(authenticatorData, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
              put("signature", Base64.encodeToString(signature, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
              // Unlike the other byte fields, this value was already encoded above, with the
              // empty-string fallback applied.
              put("userHandle", userHandleString)
            })
          }

          promise.resolve(responseJson.toString())
        } else {
          promise.reject("Passkey", "No response data received")
        }
      } catch (e: Exception) {
        promise.reject("Passkey", "Exception: ${e.localizedMessage}")
      }
    } else {
      // Covers cancellation as well as any non-OK result, or an OK result without data.
      promise.reject("Passkey", "Authentication canceled or failed")
    }

    // The pending promise is cleared whether the request resolved or rejected, so the next
    // authenticate call starts from a clean state.
    authenticatePromise = null
  }
}
