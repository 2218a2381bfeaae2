/*
 * Shared instance whose value() is the key TimingRepository parses into Timings.third.
 */
package app.device;

public final class StringKey46 extends BarcodeMessage {
    public static final StringKey46 INSTANCE = new StringKey46();
}
