/*
 * Function1 routed by $r8$classId. Cases 0 and 1 pass an OptionMenuType to one of two
 * onOptionSelected handlers; any other value applies the menu semantics to a SemanticsReceiver.
 */
package zendesk.ui.android.conversation.optionmenu;

import app.semantics.SemanticsReceiver;

import kotlin.jvm.functions.Function1;

public final class OptionMenuDispatcher implements Function1 {
    public final int $r8$classId;

    public OptionMenuDispatcher(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts the argument to a different type, so the id and the argument must match
        // or a ClassCastException follows.
        switch (this.$r8$classId) {
            case 0:
                return ComposableSingletons$OptionMenuKt$lambda$1031582342$1.onOptionSelected((OptionMenuType) obj);
            case 1:
                return ComposableSingletons$OptionMenuKt$lambda$973720649$1.onOptionSelected((OptionMenuType) obj);
            default:
                return OptionMenuKt.applyMenuSemantics((SemanticsReceiver) obj);
        }
    }
}
