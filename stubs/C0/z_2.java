// Stand-in for the shrunk C0.z_2 of Compose foundation's text context menu: a sends a pending
// intent with the options that let it start an activity from the background (Android 14 and up).
package C0;

import android.app.ActivityOptions;
import android.app.PendingIntent;

public final class z_2 {
    private z_2() {}

    public static void a(PendingIntent intent) throws PendingIntent.CanceledException {
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        intent.send(null, 0, null, null, null, null, options.toBundle());
    }
}
