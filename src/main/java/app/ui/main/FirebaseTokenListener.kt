/*
 * Success listener for a Firebase instance-ID request. It writes the returned token into the app's
 * shared preferences under a fixed key, and each new token replaces the previous one.
 */
package app.ui.main

import com.galtedex.App
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

/** Keeps the push token that Firebase hands out, for the server's notifications. */
object FirebaseTokenListener : OnSuccessListener<InstanceIdResult> {
    const val KEY_PUSH_TOKEN = "preference_push_token"

    override fun onSuccess(result: InstanceIdResult) {
        App.getInstance().getPreferences().sharedPreferences.edit().putString(KEY_PUSH_TOKEN, result.token).apply()
    }
}
