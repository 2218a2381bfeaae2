/*
 * Shared instance; its value() names String payloads built with index 23.
 */
package app.device;

public final class StringKey113 extends BarcodeMessage {
    public static final StringKey113 INSTANCE = new StringKey113();
}
