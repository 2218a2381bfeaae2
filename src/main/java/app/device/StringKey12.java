/*
 * Singleton key whose INSTANCE selects entry 12 in decodeString.
 */
package app.device;

public final class StringKey12 extends StringKey {

    public static final StringKey12 INSTANCE = new StringKey12();
}
