/*
 * Singleton key whose INSTANCE selects entry 156 in decodeString.
 */
package app.device;

public final class StringKey156 extends StringKey {

    public static final StringKey156 INSTANCE = new StringKey156();
}
