/*
 * Singleton key whose INSTANCE makes decodeString read entry 91.
 */
package app.device;

public final class StringKey91 extends StringKey {

    public static final StringKey91 INSTANCE = new StringKey91();
}
