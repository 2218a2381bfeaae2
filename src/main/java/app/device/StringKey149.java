/*
 * One shared StringKey149 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey149 extends BarcodeMessage {
    public static final StringKey149 INSTANCE = new StringKey149();
}
