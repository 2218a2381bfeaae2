/*
 * Shared BarcodeMessage instance whose value() KeyConstants calls during static initialisation.
 */
package app.device;

public final class StringKey64 extends BarcodeMessage {
    public static final StringKey64 INSTANCE = new StringKey64();
}
