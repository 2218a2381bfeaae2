/*
 * Shared BarcodeMessage instance whose value() KeyConstants caches as STRING_70.
 */
package app.device;

public final class StringKey70 extends BarcodeMessage {
    public static final StringKey70 INSTANCE = new StringKey70();
}
