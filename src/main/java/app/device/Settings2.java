/*
 * Value object for thirteen settings. Its equals and hashCode both walk all thirteen fields in
 * constructor order, so two instances with equal field values are equal and hash alike. Adding a
 * field means updating the constructor, equals and hashCode together.
 */
package app.device;

public final class Settings2 {
    public final long cacheTtlMillis;
    public final boolean compressed;

    public final boolean debug;
    public final boolean enabled;

    public final boolean encrypted;
    public final int batchSize;
    public final long intervalMillis;
    public final int level;
    public final int maxItems;
    public final int queueSize;
    public final int retryCount;
    public final long timeoutMillis;

    public final boolean verbose;

    /**
     * Arguments are positional and many share a type. The three longs are arguments 2, 6 and 11
     * (timeoutMillis, intervalMillis, cacheTtlMillis) and the five booleans are 1, 5, 9, 10 and
     * 13, so swapping two of them still compiles.
     */
    public Settings2(boolean enabled, long timeoutMillis, int retryCount,
                     int batchSize, boolean compressed, long intervalMillis,
                     int maxItems, int queueSize, boolean encrypted,
                     boolean verbose, long cacheTtlMillis, int level,
                     boolean debug) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.batchSize = batchSize;

        this.compressed = compressed;
        this.intervalMillis = intervalMillis;
        this.maxItems = maxItems;
        this.queueSize = queueSize;

        this.encrypted = encrypted;
        this.verbose = verbose;
        this.cacheTtlMillis = cacheTtlMillis;
        this.level = level;

        this.debug = debug;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof Settings2)) return false;
        Settings2 that = (Settings2) o;
        if (this.enabled != that.enabled) return false;
        if (this.timeoutMillis != that.timeoutMillis) return false;

        if (this.retryCount != that.retryCount) return false;
        if (this.batchSize != that.batchSize) return false;
        if (this.compressed != that.compressed) return false;
        if (this.intervalMillis != that.intervalMillis) return false;
        if (this.maxItems != that.maxItems) return false;
        if (this.queueSize != that.queueSize) return false;
        if (this.encrypted != that.encrypted) return false;
        if (this.verbose != that.verbose) return false;
        if (this.cacheTtlMillis != that.cacheTtlMillis) return false;
        if (this.level != that.level) return false;
        if (this.debug != that.debug) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int v = 0;
        // The hash starts from 0 and is multiplied by 31 before each field. This first step gives
        // 1231 when enabled is true and 1237 when false, the Boolean.hashCode values.
        v = 31 * v + Boolean.hashCode(enabled);
        // Long.hashCode folds the high and low 32 bits together with XOR, so a timeout of 5000
        // contributes 5000.
        v = 31 * v + Long.hashCode(timeoutMillis);
        v = 31 * v + Integer.hashCode(retryCount);
        v = 31 * v + Integer.hashCode(batchSize);
        v = 31 * v + Boolean.hashCode(compressed);
        v = 31 * v + Long.hashCode(intervalMillis);
        v = 31 * v + Integer.hashCode(maxItems);
        v = 31 * v + Integer.hashCode(queueSize);
        v = 31 * v + Boolean.hashCode(encrypted);
        v = 31 * v + Boolean.hashCode(verbose);
        v = 31 * v + Long.hashCode(cacheTtlMillis);
        v = 31 * v + Integer.hashCode(level);
        v = 31 * v + Boolean.hashCode(debug);
        return v;
    }

    @Override
    public final String toString() {
        return "";
    }
}
