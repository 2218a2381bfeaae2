package app.compose.lambda;

import android.content.Context;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

/**
 * Menu click listener that either passes a context menu entry to its item's callback or
 * launches a text classification intent.
 */
public final class ClassificationMenuListener implements MenuItem.OnMenuItemClickListener {

    public final int kind;
    /** Menu item, or the context for a classification intent. */
    public final Object target;
    /** Menu entry, or the text classification to launch. */
    public final Object payload;

    public ClassificationMenuListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Kind 0 hands the entry's value to the item's callback. Any other kind launches the
        // classification intent and rethrows its failures unchecked. The click is always reported
        // as handled.
        switch (this.kind) {
            case 0: {
                B0.e_2 menuItem = (B0.e_2) target;
                C0.g_2 entry = (C0.g_2) payload;
                menuItem.d.invoke(entry.a);
                break;
            }
            default:
                TextActionLauncher.startClassificationIntent((Context) target, (TextClassification) payload);
                break;
        }
        return true;
    }
}
