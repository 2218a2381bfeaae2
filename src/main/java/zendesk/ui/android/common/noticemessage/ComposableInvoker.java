/*
 * A single Function2 class that stands in for several composable calls, choosing the target by the
 * $r8$classId value set at construction. Cases 0 through 6 forward a String label, the color, the
 * modifier and the two int fields to a text renderer in one of several UI files, together with the
 * Composer and int passed to invoke. The default case draws an IconImage with TintedIcon. All
 * fields are final and set once in a constructor, so an instance keeps calling the same target
 * with the same values.
 */
package zendesk.ui.android.common.noticemessage;

import app.graphics.IconImage;

import app.runtime.ChangedFlags;
import app.runtime.Composer;

import app.ui.Modifier;

import app.widgets.TintedIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.activitymessage.ActivityMessageKt;
import zendesk.ui.android.conversation.carousel.CarouselCellKt;
import zendesk.ui.android.conversation.header.ConversationHeaderKt;
import zendesk.ui.android.conversation.messagelabel.MessageLabelKt;
import zendesk.ui.android.conversations.informationbanner.InformationBannerKt;

public final class ComposableInvoker implements Function2 {
    public final int $r8$classId;
    public final Object label;
    public final Modifier modifier;
    /**
     * The color is held as a raw long and passed unchanged to every target.
     */
    public final long color;
    /**
     * flags and mask are forwarded as given in cases 0 to 6. The icon case sets bit 0 of flags
     * before passing them on.
     */
    public final int flags;
    public final int mask;

    // Variant 7: draws a tinted icon instead of text.
    public ComposableInvoker(IconImage icon, Modifier modifier, long color, int flags, int mask) {
        this.$r8$classId = 7;
        this.label = icon;
        this.modifier = modifier;
        this.color = color;
        this.flags = flags;
        this.mask = mask;
    }

    /**
     * classId picks the text renderer that invoke calls (0 to 6). The label must be a String for
     * those cases, because invoke casts it.
     */
    public ComposableInvoker(String str, long color, Modifier modifier, int flags, int mask, int classId) {
        this.$r8$classId = classId;
        this.label = str;
        this.color = color;
        this.modifier = modifier;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every case obj must be a Composer and obj2 an Integer, or the casts throw
        // ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return NoticeMessageKt.invokeNoticeMessage((String) this.label, this.color, this.modifier, this.flags, this.mask, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ActivityMessageKt.messageAdapter((String) this.label, this.color, this.modifier, this.flags, this.mask, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return CarouselCellKt.renderTitle((String) this.label, this.color, this.modifier, this.flags, this.mask, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                return CarouselCellKt.renderSubtitle((String) this.label, this.color, this.modifier, this.flags, this.mask, composer4, intValue4);
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                return ConversationHeaderKt.subTitle((String) this.label, this.color, this.modifier, this.flags, this.mask, composer5, intValue5);
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                return MessageLabelKt.renderMessageLabel((String) this.label, this.color, this.modifier, this.flags, this.mask, composer6, intValue6);
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                return InformationBannerKt.invokeInformationBanner((String) this.label, this.color, this.modifier, this.flags, this.mask, composer7, intValue7);
            // Reached for 7 and for any value outside 0 to 6.
            default:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                // modifier goes before color in this call, and flags | 1 passes through
                // ChangedFlags.updateChangedFlags instead of the raw flags; for example, flags 6
                // becomes 7 before the update, while mask passes unchanged.
                TintedIcon.render((IconImage) this.label, this.modifier, this.color, composer8, ChangedFlags.updateChangedFlags(this.flags | 1), this.mask);
                // Returns Unit here, while the other cases return whatever their target returns.
                return Unit.INSTANCE;
        }
    }
}
