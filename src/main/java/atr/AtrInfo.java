/*
 * Immutable value holder: both limits are public final fields, stored as passed without range
 * checks.
 */
package atr;

/**
 * The extended-length limits that EF.ATR/INFO announces (tag 0x66): the largest command and
 * response the chip takes, in bytes.
 */
public final class AtrInfo {
    public final int maxCommandBytes;
    public final int maxResponseBytes;

    public AtrInfo(int maxCommandBytes, int maxResponseBytes) {
        this.maxCommandBytes = maxCommandBytes;
        this.maxResponseBytes = maxResponseBytes;
    }
}
