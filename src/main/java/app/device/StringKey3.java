/*
 * Singleton key whose INSTANCE selects entry 3 in decodeString.
 */
package app.device;

public final class StringKey3 extends StringKey {

    public static final StringKey3 INSTANCE = new StringKey3();
}
