/*
 * Holds fourteen packed color longs as an immutable value type. equals first checks identity, null
 * and exact runtime class, then compares colors with Color.equalsColor. hashCode folds in the same
 * twelve fields that equals compares, so two schemes whose other longs match but whose excluded
 * pair differs compare equal and hash alike.
 */
package app.camera.bridge;

import graphics.Color;
import lang.ByteOrderTag;
import lang.Longs;
import app.runtime.Strings;

public final class ColorScheme {
    public final long primary;
    public final long onPrimary;
    public final long secondary;
    public final long onSecondary;
    public final long tertiary;
    public final long onTertiary;
    public final long surface;
    public final long onSurface;
    public final long background;
    public final long onBackground;
    public final long error;
    public final long onError;
    public final long outline;
    public final long scrim;

    /**
     * The arguments are stored exactly as given, with no checks; each long later reaches
     * Color.equalsColor and Long.hashCode unchanged.
     */
    public ColorScheme(long primary, long onPrimary, long secondary, long onSecondary, long tertiary, long onTertiary, long surface, long onSurface, long background, long onBackground, long error, long onError, long outline, long scrim) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.surface = surface;
        this.onSurface = onSurface;
        this.background = background;
        this.onBackground = onBackground;
        this.error = error;
        this.onError = onError;
        this.outline = outline;
        this.scrim = scrim;
    }

    // tertiary and onTertiary take no part in equality or the hash code
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ColorScheme.class != obj.getClass()) {
            return false;
        }
        ColorScheme colorScheme = (ColorScheme) obj;
        // Comparisons run in declaration order, and the first color that differs returns false
        // without checking the rest.
        if (!Color.equalsColor(this.primary, colorScheme.primary)) {
            return false;
        }
        if (!Color.equalsColor(this.onPrimary, colorScheme.onPrimary)) {
            return false;
        }
        if (!Color.equalsColor(this.secondary, colorScheme.secondary)) {
            return false;
        }
        if (!Color.equalsColor(this.onSecondary, colorScheme.onSecondary)) {
            return false;
        }
        if (!Color.equalsColor(this.surface, colorScheme.surface)) {
            return false;
        }
        if (!Color.equalsColor(this.onSurface, colorScheme.onSurface)) {
            return false;
        }
        if (!Color.equalsColor(this.background, colorScheme.background)) {
            return false;
        }
        if (!Color.equalsColor(this.onBackground, colorScheme.onBackground)) {
            return false;
        }
        if (!Color.equalsColor(this.error, colorScheme.error)) {
            return false;
        }
        if (!Color.equalsColor(this.onError, colorScheme.onError)) {
            return false;
        }
        if (!Color.equalsColor(this.outline, colorScheme.outline)) {
            return false;
        }
        if (!Color.equalsColor(this.scrim, colorScheme.scrim)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = Color.hashSeed;
        ByteOrderTag byteOrderTag = Longs.order;
        // The hash starts from primary's hash times 31. Each following color from onPrimary to
        // outline is passed to Strings.hashCombine along with the running value and 31. scrim's
        // Long.hashCode is added last, with no further multiplier.
        return Long.hashCode(this.scrim) + Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Strings.hashCombine(Long.hashCode(this.primary) * 31, 31, this.onPrimary), 31, this.secondary), 31, this.onSecondary), 31, this.surface), 31, this.onSurface), 31, this.background), 31, this.onBackground), 31, this.error), 31, this.onError), 31, this.outline);
    }
}
