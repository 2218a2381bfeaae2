/*
 * Shared BarcodeMessage instance whose value() KeyConstants caches as STRING_79.
 */
package app.device;

public final class StringKey79 extends BarcodeMessage {
    public static final StringKey79 INSTANCE = new StringKey79();
}
