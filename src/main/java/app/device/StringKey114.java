/*
 * Shared instance; its value() names Integer payloads built with index 8.
 */
package app.device;

public final class StringKey114 extends BarcodeMessage {
    public static final StringKey114 INSTANCE = new StringKey114();
}
