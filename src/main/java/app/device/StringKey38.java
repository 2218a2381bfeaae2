/*
 * Singleton key whose INSTANCE makes decodeString read entry 38.
 */
package app.device;

public final class StringKey38 extends StringKey {

    public static final StringKey38 INSTANCE = new StringKey38();
}
