/*
 * One shared StringKey109 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey109 extends BarcodeMessage {
    public static final StringKey109 INSTANCE = new StringKey109();
}
