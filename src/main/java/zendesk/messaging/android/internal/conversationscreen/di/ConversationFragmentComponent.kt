/*
 * Dagger subcomponent that injects ConversationFragment, with its instances tied to
 * ConversationFragmentScope.
 */
package zendesk.messaging.android.internal.conversationscreen.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import dagger.BindsInstance
import dagger.Subcomponent
import zendesk.messaging.android.internal.conversationscreen.ConversationFragment

/**
 * Components to inject dependencies into the Conversation Screen
 */
@ConversationFragmentScope
@Subcomponent
interface ConversationFragmentComponent {

    fun inject(conversationFragment: ConversationFragment)

    @Subcomponent.Factory
    interface Factory {
        // The activity, saved-state owner and optional arguments are bound as instances, so
        // bindings in this graph can request them directly; defaultArgs is null unless a caller
        // passes it.
        fun create(
            @BindsInstance activity: AppCompatActivity,
            @BindsInstance savedStateRegistryOwner: SavedStateRegistryOwner,
            @BindsInstance defaultArgs: Bundle? = null
        ): ConversationFragmentComponent
    }
}
