/*
 * Holds one public, non-final int that starts at -1 and any code can reassign.
 */
package app.bridge.util;

public abstract class SentinelHolder {
    public static int UNSET_VALUE = -1;
}
