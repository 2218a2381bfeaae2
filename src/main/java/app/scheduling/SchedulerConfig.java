/*
 * Computes retry delays per priority from a clock and a map of ConfigValue entries keyed by
 * Priority; nextDelay grows the delay by powers of three per attempt, keeps it at least the time
 * left to the target, then caps it at the priority's maximum.
 */
package app.scheduling;

import com.google.android.datatransport.Priority;

import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SchedulerConfig)) return false;
        SchedulerConfig other = (SchedulerConfig) o;
        return this.clock.equals(other.clock) && this.values.equals(other.values);
    }

    @Override
    public final int hashCode() {
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * attemptNumber 1 gives exponent 0 and log(0) = -infinity, so factor is 1 and the delay is
     * delta. With delta 1 and attempt 2: base 2, factor log(10000)/log(2) ≈ 13.29, giving (long)(3
     * × 1 × 13.29) = 39 before clamping. A priority missing from values throws
     * NullPointerException.
     */
    public final long nextDelay(Priority priority, long targetTime, int attemptNumber) {
        long untilTarget = targetTime - this.clock.getTime();
        ConfigValue value = (ConfigValue) this.values.get(priority);
        long delta = value.delta;
        int attempt = attemptNumber - 1;
        long base = delta > 1L ? delta : 2L;
        double factor = Math.max(1.0d, Math.log(10000.0d) / Math.log(base * attempt));
        return Math.min(Math.max((long) (Math.pow(3.0d, attempt) * delta * factor), untilTarget), value.maxAllowedDelay);
    }
}
