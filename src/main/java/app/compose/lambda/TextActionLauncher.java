package app.compose.lambda;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.textclassifier.TextClassification;

/**
 * Sends the platform text classification intent when a contextual text action is chosen.
 */
public abstract class TextActionLauncher {

    /**
     * Builds and fires the text classification PendingIntent.
     *
     * <p>The request code is the hash of the classified text, or 0 when there is no text.
     *
     * @param context source Android context.
     * @param classification text classification result containing the intent payload.
     */
    public static void startClassificationIntent(Context context, TextClassification classification) {
        // Every failure, including PendingIntent.CanceledException, leaves through sneakyThrow
        // unchanged and undeclared, so callers see the original exception type.
        try {
            String label = classification.getText();
            // Texts with equal hashes get the same request code, so if their intents also match,
            // FLAG_UPDATE_CURRENT makes the later classification's extras replace the earlier
            // ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    label == null ? 0 : label.hashCode(),
                    classification.getIntent(),
                    // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                    201326592);
            if (Build.VERSION.SDK_INT >= 34) {
                C0.z_2.a(pendingIntent);
            } else {
                pendingIntent.send();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is.
        throw (T) thrown;
    }
}
