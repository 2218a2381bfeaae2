/*
 * Shared BarcodeMessage instance whose value() KeyConstants caches as STRING_50.
 */
package app.device;

public final class StringKey50 extends BarcodeMessage {
    public static final StringKey50 INSTANCE = new StringKey50();
}
