/*
 * Singleton key; decodeString on its INSTANCE reads entry 8.
 */
package app.device;

public final class StringKey8 extends StringKey {

    public static final StringKey8 INSTANCE = new StringKey8();
}
