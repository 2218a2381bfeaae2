/*
 * Singleton key; decodeString on its INSTANCE reads entry 96.
 */
package app.device;

public final class StringKey96 extends StringKey {

    public static final StringKey96 INSTANCE = new StringKey96();
}
