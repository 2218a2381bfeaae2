/*
 * One shared StringKey82 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey82 extends BarcodeMessage {
    public static final StringKey82 INSTANCE = new StringKey82();
}
