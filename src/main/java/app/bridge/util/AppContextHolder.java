/*
 * Holds one process-wide Android Context in a mutable static field.
 */
package app.bridge.util;

import android.content.Context;

public abstract class AppContextHolder {

    public static Context context;
}
