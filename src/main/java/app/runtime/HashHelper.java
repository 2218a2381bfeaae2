/*
 * Forwards to Strings.mixFloat, keeping the hash-first order: mixHash(7, 0f, 31) gives (7 + 0) ×
 * 31 = 217.
 */
package app.runtime;

/**
 * One step of a generated hashCode over several fields.
 */
public final class HashHelper {
    private HashHelper() {
    }

    /** The running hash plus the float's hash, times the multiplier (31). */
    public static int mixHash(int hash, float value, int multiplier) {
        return Strings.mixFloat(hash, value, multiplier);
    }
}
