/*
 * Immutable triple of a delta, a maximum allowed delay and a set of flags, compared by value so
 * equal settings hash alike.
 */
package app.scheduling;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    /**
     * Must be non-null, since equals and hashCode call its methods; Set.equals makes the
     * comparison independent of element order.
     */
    public final Set flags;

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ConfigValue)) return false;
        ConfigValue other = (ConfigValue) o;
        return this.delta == other.delta
                && this.maxAllowedDelay == other.maxAllowedDelay
                && this.flags.equals(other.flags);
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        // Each long is folded to an int by xoring its high and low 32 bits, as Long.hashCode does;
        // multiplying by 1000003 between fields makes field order matter.
        int hash = 1000003 ^ ((int) (delta ^ (delta >>> 32)));
        long maxDelay = this.maxAllowedDelay;
        return (1000003 * ((hash * 1000003) ^ ((int) (maxDelay ^ (maxDelay >>> 32))))) ^ this.flags.hashCode();
    }

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
