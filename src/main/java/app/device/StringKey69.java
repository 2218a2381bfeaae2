/*
 * Singleton key whose INSTANCE selects entry 69 in decodeString.
 */
package app.device;

public final class StringKey69 extends StringKey {

    public static final StringKey69 INSTANCE = new StringKey69();
}
