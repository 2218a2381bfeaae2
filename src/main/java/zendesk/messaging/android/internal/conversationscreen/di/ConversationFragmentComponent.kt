package zendesk.messaging.android.internal.conversationscreen.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import zendesk.messaging.android.internal.conversationscreen.ConversationFragment

/**
 * Components to inject dependencies into the Conversation Screen
 */
@ConversationFragmentScope
interface ConversationFragmentComponent {

    fun inject(conversationFragment: ConversationFragment)

    interface Factory {
        // The activity and saved-state owner are supplied when the component is created.
        // defaultArgs may be omitted and is then null.
        fun create(
            activity: AppCompatActivity,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle? = null
        ): ConversationFragmentComponent
    }
}
