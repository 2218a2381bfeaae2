/*
 * Wires the setup screens by hand. The talk component hands out a fresh setup component on each
 * create. Each setup component builds one view model factory from the generated factories and
 * gives it to the activity or fragment it injects. Because the view model is fetched through
 * ViewModelProvider with the activity as owner, the separate factory objects still lead to one
 * shared view model per activity.
 */
package zendesk.talk.android.internal.call.setup

import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.CallComponent
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment_MembersInjector
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment_MembersInjector
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment_MembersInjector
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper_Factory
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment_MembersInjector

/** Builds the setup screens' parts for one [ZendeskTalk]. */
internal class TalkComponent(val talk: ZendeskTalk) {
    /**
     * Every create makes a new component with its own view model factory.
     */
    fun callSetupComponentFactory(): TalkCallSetupComponent.Factory = TalkCallSetupComponent.Factory { TalkCallSetupComponent(talk) }

    /** The call screen's parts. */
    fun callComponent(): CallComponent = CallComponent(talk, talk.context)
}

/**
 * Gives the setup screen and its fragments what they need, through the generated factories
 * and members injectors: the factory of the setup screen's (activity-scoped) view model,
 * and the permission helper.
 */
internal class TalkCallSetupComponent(private val talk: ZendeskTalk) {
    fun interface Factory {
        fun create(): TalkCallSetupComponent
    }

    /**
     * The view model's Talk comes from a provider lambda that returns this component's
     * ZendeskTalk.
     */
    private val viewModelFactory = TalkCallSetupViewModelFactory_Factory.create(
        TalkCallSetupViewModel_Factory.create(TalkCallSetupStateProcessor_Factory.create()) { talk },
    )

    fun inject(fragment: TalkCallSetupPermissionsFragment) =
        TalkCallSetupPermissionsFragment_MembersInjector.create(viewModelFactory).injectMembers(fragment)

    fun inject(fragment: TalkCallSetupConsentFragment) =
        TalkCallSetupConsentFragment_MembersInjector.create(viewModelFactory).injectMembers(fragment)

    fun inject(fragment: TalkCallSetupAgentOfflineFragment) =
        TalkCallSetupAgentOfflineFragment_MembersInjector.create(viewModelFactory).injectMembers(fragment)

    fun inject(fragment: TalkCallSetupServerErrorFragment) =
        TalkCallSetupServerErrorFragment_MembersInjector.create(viewModelFactory).injectMembers(fragment)

    /**
     * The permission helper's provider returns the activity being injected.
     */
    fun inject(activity: TalkCallSetupActivity) =
        TalkCallSetupActivity_MembersInjector.create(viewModelFactory, PermissionHelper_Factory.create { activity }).injectMembers(activity)
}
