/*
 * Lets an element take its styles from a theme provider when ThemeManager applies a theme.
 */
package com.ixvevio.charting.themes;

public interface IThemeable {
    void applyThemeProvider(IThemeProvider themeProvider);
}
