/*
 * Singleton key; decodeString on its INSTANCE reads entry 23.
 */
package app.device;

public final class StringKey23 extends StringKey {

    public static final StringKey23 INSTANCE = new StringKey23();
}
