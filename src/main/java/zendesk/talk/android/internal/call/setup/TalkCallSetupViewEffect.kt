/*
 * One-shot view effects asking for permissions, either directly or through settings.
 */
package zendesk.talk.android.internal.call.setup

internal sealed class TalkCallSetupViewEffect {

    object RequestPermissions : TalkCallSetupViewEffect()

    object EnablePermissionsInSettings : TalkCallSetupViewEffect()
}
