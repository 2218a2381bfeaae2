package app.compose.lambda;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

/**
 * Helpers that add text classification actions to a platform menu.
 */
public abstract class RemoteActionMenus {

    /**
     * Executes a {@link RemoteAction} via its {@link PendingIntent}.
     */
    public static void performAction(RemoteAction action) {
        // Any failure, including CanceledException, is rethrown unchanged without being declared,
        // unlike TextClassificationComposables.sendAction.
        try {
            PendingIntent actionIntent = action.getActionIntent();
            if (Build.VERSION.SDK_INT >= 34) {
                C0.z_2.a(actionIntent);
            } else {
                actionIntent.send();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Adds a classification or remote-action item to a platform text-processing menu.
     *
     * @param menu Android menu to append to.
     * @param order menu order.
     * @param context context used for drawable loading.
     * @param classification text classification that owns the action.
     * @param index negative for the main classification item or non-negative for an action index.
     */
    public static void addActionMenuItems(
            Menu menu,
            int order,
            Context context,
            TextClassification classification,
            int index) {
        // The main classification item uses textAssist as both group and item id. Its click
        // launches the classification intent through listener kind 1.
        if (index < 0) {
            MenuItem item = menu.add(
                    android.R.id.textAssist,
                    android.R.id.textAssist,
                    order,
                    classification.getLabel());
            item.setShowAsAction(2);
            item.setIcon(classification.getIcon());
            item.setOnMenuItemClickListener(
                    new ClassificationMenuListener(1, context, classification));
            return;
        }
        // Index 0 is handled like the main item: it gets the textAssist item id, show-as-action 2
        // and always an icon. Later actions get id 0, show-as-action 0 and an icon only if
        // shouldShowIcon.
        boolean hasGroup = index == 0;
        // An out-of-range index throws IndexOutOfBoundsException before anything is added.
        RemoteAction action = (RemoteAction) classification.getActions().get(index);
        MenuItem menuItem = menu.add(
                android.R.id.textAssist,
                hasGroup ? android.R.id.textAssist : 0,
                order,
                action.getTitle());
        menuItem.setShowAsAction(hasGroup ? 2 : 0);
        if (hasGroup || action.shouldShowIcon()) {
            menuItem.setIcon(action.getIcon().loadDrawable(context));
        }
        menuItem.setOnMenuItemClickListener(new RemoteActionMenuListener(action));
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
