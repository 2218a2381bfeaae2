/*
 * Singleton key whose INSTANCE makes decodeString read entry 76.
 */
package app.device;

public final class StringKey76 extends StringKey {

    public static final StringKey76 INSTANCE = new StringKey76();
}
