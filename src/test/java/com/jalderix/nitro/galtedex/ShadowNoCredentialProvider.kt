/*
 * Shadows the platform CredentialManager from API 34 so that every get or create request fails at
 * once with a fixed error type and message. The errors go through the caller's executor to its
 * OutcomeReceiver, as the platform delivers results. The messages are the ones the passkey and
 * Google sign-in tests compare against.
 */
package com.jalderix.nitro.galtedex

import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's credential service as on a phone with no account and no passkey provider: a
 * request for a credential finds none (not signed in), and creating one has nowhere to go.
 * (Robolectric's own service never answers.)
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class ShadowNoCredentialProvider {
  @Implementation
  fun getCredential(
    context: Context,
    request: GetCredentialRequest,
    cancellationSignal: CancellationSignal?,
    executor: Executor,
    callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
  ) {
    // TYPE_NO_CREDENTIAL with this message reaches explicitSignIn's rejection unchanged; the
    // request itself is ignored.
    executor.execute { callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available")) }
  }

  @Implementation
  fun createCredential(
    context: Context,
    request: CreateCredentialRequest,
    cancellationSignal: CancellationSignal?,
    executor: Executor,
    callback: OutcomeReceiver<CreateCredentialResponse, CreateCredentialException>,
  ) {
    // TYPE_NO_CREATE_OPTIONS with this text is what passkeyCreate rejects with.
    executor.execute { callback.onError(CreateCredentialException(CreateCredentialException.TYPE_NO_CREATE_OPTIONS, "No create options available")) }
  }
}
