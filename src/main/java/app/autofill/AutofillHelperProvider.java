/*
 * Holds one process-wide AutofillHelper, created lazily on first request under a lock on the
 * singleton.
 */
package app.autofill;

import android.content.Context;

public final class AutofillHelperProvider {
    public static final AutofillHelperProvider INSTANCE;
    public AutofillHelper helper = null;

    static {
        AutofillHelperProvider provider = new AutofillHelperProvider();
        INSTANCE = provider;
    }

    public static AutofillHelper getInstance(Context context) {
        AutofillHelper autofillHelper;
        AutofillHelperProvider provider = INSTANCE;
        synchronized (provider) {
            if (provider.helper == null) {
                // The application context is used, or the given context when that is null; the
                // first caller's context is kept and later ones are ignored.
                Context applContext = context.getApplicationContext();
                if (applContext == null) {
                    applContext = context;
                }
                provider.helper = new AutofillHelper(applContext);
            }
            autofillHelper = provider.helper;
        }
        return autofillHelper;
    }
}
