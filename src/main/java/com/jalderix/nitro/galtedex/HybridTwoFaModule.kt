/*
 * Bridges passkey registration and sign-in to a JavaScript caller. Each method takes a WebAuthn
 * request as a JSON string and resolves a promise with the response JSON. Creation and retrieval
 * go through Credential Manager using the current React activity. When retrieval finds no
 * credential, the same JSON is parsed by hand and replayed through the Play Services FIDO2 client.
 * That client's signed result arrives later as an activity result and is rebuilt into
 * WebAuthn-shaped JSON. Credential Manager failures are rethrown as plain exceptions whose message
 * is a short code such as UserCancelled, so callers branch on the string.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Base64
import androidx.annotation.Keep
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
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
import com.facebook.react.bridge.BaseActivityEventListener
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType
import com.jalderix.nitro.core.Promise
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import react.ReactContextHolder

/**
 * Keeps no state between calls: each request fetches the current activity and builds a fresh
 * CredentialManager.
 */
@Keep
class HybridTwoFaModule: HybridTwoFaModuleSpec() {

    override fun passkeyCreate(requestJson: String): Promise<String> = Promise.async {
        try {
            // The `!!` throws NullPointerException when there is no React context or no foreground
            // activity; that is not a CreateCredentialException, so it skips the mapping below and
            // rejects the promise as is.
            val activity = ReactContextHolder.reactContext?.currentActivity!!
            val credentialManager = CredentialManager.create(
                activity.applicationContext
            )

            // The JSON is passed through unparsed, so its validity is judged only by Credential
            // Manager.
            val request = CreatePublicKeyCredentialRequest(requestJson)
            val result = credentialManager.createCredential(activity, request)

            // A successful result carries the registration response JSON in its data bundle under
            // this key; if the key is missing, the call fails with UnknownError.
            result.data
                .getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")
                ?: throw Exception("UnknownError")

        } catch (e: CreateCredentialException) {
            e.printStackTrace()
            // Each failure type maps to a fixed message. DOM exceptions keep their own text, which
            // is the string "null" when errorMessage is null.
            when (e) {
                is CreatePublicKeyCredentialDomException -> throw Exception(e.errorMessage.toString())
                is CreateCredentialCancellationException -> throw Exception("UserCancelled")
                is CreateCredentialInterruptedException -> throw Exception("Interrupted")
                is CreateCredentialProviderConfigurationException -> throw Exception("BadConfiguration")
                is CreateCredentialUnknownException -> throw Exception("UnknownError")
                is CreateCredentialUnsupportedException -> throw Exception("NotSupported")
                else -> throw Exception(e.errorMessage.toString())
            }

        }
    }

    override fun passkeyGet(requestJson: String): Promise<String> = Promise.async {
        val activity = ReactContextHolder.reactContext?.currentActivity!!
        val credentialManager = CredentialManager.create(
            activity.applicationContext
        )

        // The request lists only this passkey option, so no password or other credential types are
        // offered to the user.
        val passkeyOption = GetPublicKeyCredentialOption(requestJson)
        val request = GetCredentialRequest(
            listOf(passkeyOption)
        )

        // The NoCredentialException catch must come before the GetCredentialException catch
        // because it is a subclass; in that order, having no credential takes the FIDO2 fallback
        // instead of becoming an error.
        try {
            val result = credentialManager.getCredential(activity, request)
            result.credential
                .data
                .getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")
                ?: throw Exception("UnknownError")
        }
        catch(e: NoCredentialException) {
            // Fall back to the FIDO2 API when Credential Manager finds no credential
            passkeyGetViaFido2(activity, requestJson)
        }

        catch (e: GetCredentialException) {
            e.printStackTrace()
            when (e) {
                is GetPublicKeyCredentialDomException -> throw Exception(e.errorMessage.toString())
                is GetCredentialCancellationException -> throw Exception("UserCancelled")
                is GetCredentialInterruptedException -> throw Exception("Interrupted")
                is GetCredentialProviderConfigurationException -> throw Exception("BadConfiguration")
                is GetCredentialUnknownException -> throw Exception("UnknownError")
                is GetCredentialUnsupportedException -> throw Exception("NotSupported")
                is NoCredentialException -> throw Exception("NoCredentials")
                else -> throw Exception(e.errorMessage.toString())
            }

        }
    }

    /**
     * True only on API 29 and above, because P is API 28.
     */
    override fun passkeyIsSupported(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.P

    /**
     * Suspends until a FIDO task callback or the activity result resumes the continuation; a
     * missing challenge or rpId makes getString throw JSONException, which rejects the promise.
     */
    private suspend fun passkeyGetViaFido2(activity: Activity, requestJson: String): String =
        suspendCancellableCoroutine { continuation ->
            val fidoClient = Fido.getFido2ApiClient(activity)

            val credentialJson = JSONObject(requestJson)
            val challenge =
                Base64.decode(credentialJson.getString("challenge"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            val rpId = credentialJson.getString("rpId")

            var timeout: Double? = null;
            if (credentialJson.has("timeout")) {
                // WebAuthn gives the timeout in milliseconds and the builder takes seconds, e.g.
                // 60000 becomes 60.0; without the key it stays null.
                timeout = credentialJson.getDouble("timeout") / 1000
            }

            // Stays null when allowCredentials is absent, so no allow list is set; an empty JSON
            // array gives an empty list instead.
            var allowCreds: ArrayList<PublicKeyCredentialDescriptor>? = null;
            if (credentialJson.has("allowCredentials")) {
                allowCreds = ArrayList();
                val auxAllowCred = credentialJson.getJSONArray("allowCredentials")
                for(indx in 0 until auxAllowCred.length()) {
                    val item = auxAllowCred.getJSONObject(indx)
                    val id = Base64.decode(item.getString("id"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                    val itemTransports = ArrayList<Transport>()

                    if (item.has("transports")) {
                        val auxTransports = item.getJSONArray("transports")

                        // Transport strings that fromString rejects throw, and the catch drops
                        // them one by one, e.g. ["usb","bogus"] keeps only usb.
                        for(indx in 0 until auxTransports.length()) {
                            try {
                                val transport = Transport.fromString(auxTransports.getString(indx))
                                itemTransports.add(transport)
                            } catch (e:Exception) {}
                        }
                    }
                    // Every descriptor is typed as a public key and carries the id decoded from
                    // base64url.
                    val cred = PublicKeyCredentialDescriptor(
                        PublicKeyCredentialType.PUBLIC_KEY.toString(),
                        id,
                        itemTransports
                    )
                    allowCreds.add(cred)
                }
            }

            // Build request options
            val credentialRequest = PublicKeyCredentialRequestOptions.Builder()
                .setChallenge(challenge)
                .setTimeoutSeconds(timeout)
                .setRpId(rpId)
                .setAllowList(allowCreds)
                .build()

            // Perform the WebAuthn credential request
            fidoClient.getSignPendingIntent(credentialRequest)
                .addOnSuccessListener { pendingIntent ->
                    val reactContext = ReactContextHolder.reactContext!!
                    // The signed credential comes back through the activity result
                    reactContext.addActivityEventListener(object : BaseActivityEventListener() {
                        // Accepts the first activity result of any request code. Removing itself
                        // first guarantees it handles one result and resumes the continuation
                        // once.
                        override fun onActivityResult(resultActivity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                            reactContext.removeActivityEventListener(this)
                            // A missing intent or missing credential extra resumes with
                            // UnknownError.
                            val credentialBytes = data?.getByteArrayExtra(Fido.FIDO2_KEY_CREDENTIAL_EXTRA)
                            if (credentialBytes == null) {
                                continuation.resumeWithException(Exception("UnknownError"))
                                return
                            }

                            val res = PublicKeyCredential.deserializeFromBytes(credentialBytes)
                            val attestResponse = res.response
                            // An authenticator-side failure comes back inside the credential, not
                            // as an exception, so it is checked before any assertion fields are
                            // read.
                            if (attestResponse is AuthenticatorErrorResponse) {
                                continuation.resumeWithException(Exception(attestResponse.errorMessage))
                                return
                            }

                            // Builds the WebAuthn-style object the caller expects: id, rawId and
                            // type at the top level, with the assertion fields nested under
                            // response.
                            val credentialResponse = JSONObject()

                            credentialResponse.put("id", res.id);
                            // Encoded as base64url on a single line, without padding.
                            credentialResponse.put("rawId", Base64.encodeToString(res.rawId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING));
                            credentialResponse.put("type", res.type)

                            val response = JSONObject()

                            // These fields use URL_SAFE|NO_WRAP without NO_PADDING, so unlike
                            // rawId they can end in '='. For example, 37 bytes of
                            // authenticatorData encode to 52 characters ending in "==", where the
                            // unpadded form would be 50.
                            if (attestResponse is AuthenticatorAssertionResponse) {
                                response.put("authenticatorData", Base64.encodeToString(attestResponse.authenticatorData, Base64.URL_SAFE or Base64.NO_WRAP))
                                response.put("clientDataJSON", Base64.encodeToString(attestResponse.clientDataJSON, Base64.URL_SAFE or Base64.NO_WRAP))
                                response.put("signature", Base64.encodeToString(attestResponse.signature, Base64.URL_SAFE or Base64.NO_WRAP))
                                // userHandle is optional in an assertion, so the key is left out
                                // entirely when it is null.
                                if(attestResponse.userHandle != null) {
                                    response.put("userHandle", Base64.encodeToString(attestResponse.userHandle, Base64.URL_SAFE or Base64.NO_WRAP))
                                }
                            }

                            credentialResponse.put("response", response)

                            // This string becomes the value passkeyGet resolves with through its
                            // NoCredentialException branch.
                            continuation.resume(credentialResponse.toString())
                        }
                    })
                    // Launches the authenticator UI with request code 0. The listener must be
                    // registered before this call so that the result cannot arrive unobserved.
                    activity.startIntentSenderForResult(pendingIntent.intentSender, 0, null, 0, 0, 0)
                }
                .addOnFailureListener { e -> continuation.resumeWithException(e) }
        }

}
