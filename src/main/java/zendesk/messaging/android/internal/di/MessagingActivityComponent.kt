/*
 * Dagger subcomponent that injects MessagingActivity, with its instances tied to
 * MessagingActivityScope.
 */
package zendesk.messaging.android.internal.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import dagger.BindsInstance
import dagger.Subcomponent
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/**
 * Components to inject dependencies into the [MessagingActivity]
 */
@MessagingActivityScope
@Subcomponent
interface MessagingActivityComponent {

    fun inject(messagingActivity: MessagingActivity)

    @Subcomponent.Factory
    interface Factory {
        // Callers supply the activity, the saved-state owner and optional default arguments, which
        // become bindings in this graph; omitting defaultArgs binds null.
        fun create(
            @BindsInstance activity: AppCompatActivity,
            @BindsInstance savedStateRegistryOwner: SavedStateRegistryOwner,
            @BindsInstance defaultArgs: Bundle? = null
        ): MessagingActivityComponent
    }
}
