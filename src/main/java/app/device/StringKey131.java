/*
 * Singleton key whose INSTANCE makes decodeString read entry 131.
 */
package app.device;

public final class StringKey131 extends StringKey {

    public static final StringKey131 INSTANCE = new StringKey131();
}
