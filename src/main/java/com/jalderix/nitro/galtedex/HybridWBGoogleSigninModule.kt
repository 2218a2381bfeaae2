/*
 * Signs a user in with Google through the Android Credential Manager and returns the result as a
 * promise of OneTapUser. explicitSignIn turns the params into a sign-in-with-Google option.
 * signInInternal wraps that option in a credential request and runs it asynchronously against the
 * current activity. handleSignInSuccess then maps the returned credential to user data. The
 * Credential Manager is built lazily from the shared React context, which must already be set when
 * the module is constructed.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import app.ui.PackageFactory
import com.auth0.android.jwt.JWT
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.jalderix.nitro.core.Promise
import onetap.OneTapUtils

@Keep
class HybridWBGoogleSigninModule : HybridWBGoogleSigninModuleSpec() {

    companion object {
        /**
         * Used as a prefix in the error messages this class throws.
         */
        const val NAME = "HybridWBGoogleSigninModule"

        private fun createCredentialManager(): CredentialManager {
            // The `!!` throws if the React context has not been set, so the first sign-in fails at
            // this point.
            val context = PackageFactory.reactContext!!
            return CredentialManager.create(context)
        }
    }

    /**
     * Lazy, so the manager is created on the first sign-in rather than during construction.
     */
    private val credentialManager: CredentialManager by lazy { createCredentialManager() }
    private val oneTapUtils: OneTapUtils

    init {
        // The React context must already be available when the module is created
        PackageFactory.reactContext!!
        oneTapUtils = OneTapUtils()
    }

    /**
     * A missing webClientId throws here, before any promise is created, so the caller gets an
     * exception rather than a rejected promise.
     */
    override fun explicitSignIn(params: ExplicitSignInParams): Promise<OneTapUser> {
        val webClientId = params.webClientId
            ?: throw IllegalArgumentException("`webClientId` is required but was not provided.")
        val optionBuilder = GetSignInWithGoogleOption.Builder(webClientId)
        // The hosted domain filter is applied only when a domain is given; otherwise the builder
        // keeps its default.
        params.hostedDomain?.let { optionBuilder.setHostedDomainFilter(it) }
        optionBuilder.setNonce(params.nonce)
        return signInInternal(optionBuilder.build())
    }

    private fun signInInternal(credentialOption: CredentialOption): Promise<OneTapUser> {
        return Promise.async {
            // The activity is read when the async work runs, not when the call is made, and a null
            // activity fails the promise.
            val activity = PackageFactory.reactContext?.currentActivity
                ?: throw Exception("${NAME}: activity is null")

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(credentialOption)
                .build()

            // getCredential is a suspending call that shows the system sign-in UI and waits for
            // the user's choice.
            val result = credentialManager.getCredential(activity, request)
            return@async handleSignInSuccess(result)
        }
    }

    private fun handleSignInSuccess(result: GetCredentialResponse): OneTapUser {

        val credential = result.credential
        // Only a custom credential of the Google ID token type is accepted; any other credential
        // throws with its type in the message.
        if (credential is CustomCredential &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            // Parses the credential's data bundle into typed Google ID token fields.
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)

            val idToken = googleIdTokenCredential.idToken

            val info = googleIdTokenCredential.id

            // Falls back to the account id when the token cannot be decoded
            val sub: String? = try {
                JWT(idToken).subject
            } catch (e: Exception) {
                info
            }

            // `sub ?: info` also covers a token that decodes but has no subject. The email field
            // is filled from the credential id, and the optional name and photo fields are wrapped
            // only when present.
            val userInfo = User(
                id = sub ?: info,
                familyName = googleIdTokenCredential.familyName?.let{Variant_NullType_String.create(it)},
                givenName = googleIdTokenCredential.givenName?.let{Variant_NullType_String.create(it)},
                name = googleIdTokenCredential.displayName?.let{Variant_NullType_String.create(it)},
                email = Variant_NullType_String.create(info),
                photo = googleIdTokenCredential.profilePictureUri?.let{Variant_NullType_String.create(it.toString())},
            )

            return OneTapUser(
                credentialOrigin = "user",
                serverAuthCode = null,
                idToken = idToken ?: "",
                user = userInfo
            )

        } else
            throw Exception("${NAME}: Unexpected credential type: ${credential.type}")
    }


}
