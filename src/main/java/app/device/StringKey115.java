/*
 * Singleton key whose INSTANCE makes decodeString read entry 115.
 */
package app.device;

public final class StringKey115 extends StringKey {

    public static final StringKey115 INSTANCE = new StringKey115();
}
