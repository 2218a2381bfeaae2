/*
 * Gives the text of a text classification menu item while composing, chosen by kind: 1 reads it
 * from a TextClassification with labelText, and every other kind reads it from a RemoteAction with
 * actionTitle.
 */
package C0;

import android.app.RemoteAction;
import android.view.textclassifier.TextClassification;
import app.compose.lambda.TextClassificationComposables;
import kotlin.jvm.functions.Function2;

/**
 * The label of a text classification menu item, read while composing: kind 1 the
 * classification's own label, kind 2 the title of one of its remote actions.
 */
public final class s_2 implements Function2<Object, Object, Object> {
    private final Object source;
    private final int kind;

    public s_2(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // source must match kind, or the cast throws ClassCastException; a RemoteAction under kind
        // 1 is one example.
        if (kind == 1) {
            return TextClassificationComposables.labelText((TextClassification) source, (T0.k_2) composer);
        }
        return TextClassificationComposables.actionTitle((RemoteAction) source, (T0.k_2) composer);
    }
}
