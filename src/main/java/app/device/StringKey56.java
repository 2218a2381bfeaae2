/*
 * One shared StringKey56 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey56 extends BarcodeMessage {
    public static final StringKey56 INSTANCE = new StringKey56();
}
