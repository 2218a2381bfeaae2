/*
 * Singleton key; decodeString on its INSTANCE reads entry 65.
 */
package app.device;

public final class StringKey65 extends StringKey {

    public static final StringKey65 INSTANCE = new StringKey65();
}
