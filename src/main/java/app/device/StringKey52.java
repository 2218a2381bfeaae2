/*
 * One shared StringKey52 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey52 extends BarcodeMessage {
    public static final StringKey52 INSTANCE = new StringKey52();
}
