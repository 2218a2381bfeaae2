/*
 * Immutable holder passed through the banner view's render updates.
 */
package zendesk.ui.android.conversations.informationbanner

public class InformationBannerRendering(
    public val state: InformationBannerState = InformationBannerState(),
)
