/*
 * Character matcher whose matches returns false for every character, with a shared INSTANCE
 * available.
 */
package app.text.matcher;

public final class NoneMatcher
extends CharPredicate {
    public static final NoneMatcher INSTANCE = new NoneMatcher();

    public NoneMatcher() {
    }

    @Override
    public boolean matches( char c ) {
        return false;
    }

    @Override
    public String toString() {
        return "CharMatcher.none()";
    }
}
