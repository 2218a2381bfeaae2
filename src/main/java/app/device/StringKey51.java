/*
 * Shared BarcodeMessage instance whose value() KeyConstants caches as STRING_51.
 */
package app.device;

public final class StringKey51 extends BarcodeMessage {
    public static final StringKey51 INSTANCE = new StringKey51();
}
