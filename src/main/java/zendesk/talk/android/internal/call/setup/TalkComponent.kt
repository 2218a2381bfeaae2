package zendesk.talk.android.internal.call.setup

import javax.inject.Provider
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.CallComponent
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment

/** Builds the setup screens' parts for one [ZendeskTalk]. */
internal class TalkComponent(val talk: ZendeskTalk) {
    fun callSetupComponentFactory(): TalkCallSetupComponent.Factory = TalkCallSetupComponent.Factory { TalkCallSetupComponent(talk) }

    /** The call screen's parts. */
    fun callComponent(): CallComponent = CallComponent(talk, talk.context)
}

/** Gives the setup fragments what they need: the factory of the setup screen's view model. */
internal class TalkCallSetupComponent(private val talk: ZendeskTalk) {
    fun interface Factory {
        fun create(): TalkCallSetupComponent
    }

    private val viewModelFactory get() = TalkCallSetupViewModelFactory(Provider { TalkCallSetupViewModel(talk) })

    fun inject(fragment: TalkCallSetupPermissionsFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    fun inject(activity: TalkCallSetupActivity) {
        activity.viewModelFactory = viewModelFactory
    }
}
