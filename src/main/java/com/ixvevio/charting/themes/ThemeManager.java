/*
 * Keeps one process-wide cache of theme providers keyed by id and hands them to themeable
 * elements.
 */
package com.ixvevio.charting.themes;

import android.content.Context;
import android.util.SparseArray;

/** The theme providers by theme id; every id gets the default theme unless one is added. */
public final class ThemeManager {
    public static final int DEFAULT_THEME = 0;

    private static final SparseArray<IThemeProvider> providers = new SparseArray<>();

    private ThemeManager() {
    }

    /**
     * An unknown id gets a new ThemeProvider that is then cached, so repeated calls for the same
     * id return one instance; the method is synchronized because the static SparseArray is not
     * thread-safe.
     */
    public static synchronized IThemeProvider getThemeProvider(int themeId) {
        IThemeProvider provider = providers.get(themeId);
        if (provider == null) {
            provider = new ThemeProvider(themeId);
            providers.put(themeId, provider);
        }
        return provider;
    }

    public static synchronized void addTheme(int themeId, IThemeProvider provider) {
        // Replaces any cached provider for the id, including one that was created lazily.
        providers.put(themeId, provider);
    }

    public static void applyTheme(IThemeable themeable, int themeId, Context context) {
        themeable.applyThemeProvider(getThemeProvider(themeId));
    }

    public static void applyDefaultTheme(IThemeable themeable, Context context) {
        applyTheme(themeable, DEFAULT_THEME, context);
    }
}
