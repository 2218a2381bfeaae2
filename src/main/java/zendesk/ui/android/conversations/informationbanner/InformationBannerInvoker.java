/*
 * Function2 that renders one of two previews with a stored int. A $r8$classId of 0 calls the
 * information banner preview; any other value calls the message composer's too-long-text preview.
 */
package zendesk.ui.android.conversations.informationbanner;

import app.runtime.Composer;

import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.composer.MessageComposerKt;

public final class InformationBannerInvoker implements Function2 {
    public final int $r8$classId;
    public final int value;

    /**
     * The arguments come as value then classId, the reverse of the order in which the fields are
     * declared.
     */
    public InformationBannerInvoker(int value, int classId) {
        this.$r8$classId = classId;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both fields are read into locals once. value goes first to either preview, followed by
        // the Composer and the unboxed Integer argument, which throws NullPointerException if
        // null.
        int classId = this.$r8$classId;
        int value = this.value;
        switch (classId) {
            case 0:
                Composer composer = (Composer) obj;
                Integer num = (Integer) obj2;
                return InformationBannerKt.invokeInformationBannerPreview(value, composer, num.intValue());
            default:
                Composer composer2 = (Composer) obj;
                Integer num2 = (Integer) obj2;
                return MessageComposerKt.renderTooLongTextPreview(value, composer2, num2.intValue());
        }
    }
}
