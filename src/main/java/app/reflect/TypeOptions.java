/*
 * An immutable bundle of type-rendering flags and nested option sets, where a bit mask chooses
 * which constructor arguments fall back to defaults.
 */
package app.reflect;

public final class TypeOptions {

    public static final TypeOptions DEFAULT;
    public final boolean nullable;
    public final boolean definitelyNotNull;
    public final boolean rawType;
    public final boolean flexible;
    public final boolean skipAbbreviation;
    public final TypeOptions lowerBound;
    public final boolean hasError;
    public final TypeOptions upperBound;
    public final TypeOptions projection;
    public final boolean typeAliasExpanded;

    static {
        // With mask 1023 every bit 1 to 512 is set: nullable, definitelyNotNull and hasError
        // become true, the other flags false, all references null, and typeAliasExpanded false.
        TypeOptions typeOptions = new TypeOptions(false, false, false, false, false, null, false, null, null, 1023);
        // 988 is 4+8+16+64+128+256+512, so the passed lowerBound is kept and copied into
        // upperBound and projection, hasError is true, and nullable and definitelyNotNull stay
        // false.
        DEFAULT = new TypeOptions(false, false, false, false, false, typeOptions, false, null, null, 988);
    }

    /** Each set bit of {@code mask} replaces the matching argument with its default value. */
    public TypeOptions(boolean nullable, boolean definitelyNotNull, boolean rawType, boolean flexible, boolean skipAbbreviation, TypeOptions lowerBound, boolean hasError, TypeOptions upperBound, TypeOptions projection, int mask) {
        nullable = (mask & 1) != 0 ? true : nullable;
        definitelyNotNull = (mask & 2) != 0 ? true : definitelyNotNull;
        rawType = (mask & 4) != 0 ? false : rawType;
        flexible = (mask & 8) != 0 ? false : flexible;
        skipAbbreviation = (mask & 16) != 0 ? false : skipAbbreviation;
        lowerBound = (mask & 32) != 0 ? null : lowerBound;
        hasError = (mask & 64) != 0 ? true : hasError;
        // These two lines fall back to the already resolved lowerBound, so they must run after the
        // lowerBound line.
        upperBound = (mask & 128) != 0 ? lowerBound : upperBound;
        projection = (mask & 256) != 0 ? lowerBound : projection;
        this.nullable = nullable;
        this.definitelyNotNull = definitelyNotNull;
        this.rawType = rawType;
        this.flexible = flexible;
        this.skipAbbreviation = skipAbbreviation;
        this.lowerBound = lowerBound;
        this.hasError = hasError;
        this.upperBound = upperBound;
        this.projection = projection;
        // This flag has no argument of its own and is true only when bit 512 is clear.
        this.typeAliasExpanded = (mask & 512) == 0;
    }
}
