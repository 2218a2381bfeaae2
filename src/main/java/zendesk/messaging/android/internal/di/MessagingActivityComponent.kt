package zendesk.messaging.android.internal.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/**
 * Components to inject dependencies into the [MessagingActivity]
 */
@MessagingActivityScope
interface MessagingActivityComponent {

    fun inject(messagingActivity: MessagingActivity)

    interface Factory {
        // The activity and saved-state owner are passed in when the component is built.
        // defaultArgs is optional and null when left out.
        fun create(
            activity: AppCompatActivity,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle? = null
        ): MessagingActivityComponent
    }
}
