/*
 * Starts the activity that a TextClassification carries, from the held Context, when its menu item
 * is clicked. The intent is read on each click, not when the action is built. A classification
 * without an intent does nothing. An ActivityNotFoundException from startActivity is caught, so an
 * intent that no installed app can handle also ends without effect.
 */
package C0;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.textclassifier.TextClassification;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The action of a text classification's own menu item: starts the classification's intent from
 * the given context (kind 3). A missing handler only leaves the menu as it is.
 */
public final class d_2 implements Function1<Object, Object> {
    private final int kind;
    private final Context context;
    private final TextClassification classification;

    public d_2(int kind, Context context, TextClassification classification) {
        this.kind = kind;
        this.context = context;
        this.classification = classification;
    }

    @Override
    public Object invoke(Object session) {
        Intent intent = classification.getIntent();
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // nothing handles the classified text
            }
        }
        return Unit.INSTANCE;
    }
}
