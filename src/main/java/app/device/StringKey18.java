/*
 * Singleton key whose INSTANCE makes decodeString read entry 18.
 */
package app.device;

public final class StringKey18 extends StringKey {

    public static final StringKey18 INSTANCE = new StringKey18();
}
