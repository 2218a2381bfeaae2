/*
 * Singleton key whose INSTANCE selects entry 83 in decodeString.
 */
package app.device;

public final class StringKey83 extends StringKey {

    public static final StringKey83 INSTANCE = new StringKey83();
}
