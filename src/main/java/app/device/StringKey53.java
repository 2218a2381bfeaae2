/*
 * One shared StringKey53 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey53 extends BarcodeMessage {
    public static final StringKey53 INSTANCE = new StringKey53();
}
