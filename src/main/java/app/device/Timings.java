/*
 * Immutable value of three longs, with field-wise equals and a matching hashCode.
 */
package app.device;

public final class Timings {
    public final long first;
    public final long second;
    public final long third;

    public Timings(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null and other types before any field is read.
        if (!(o instanceof Timings)) return false;
        Timings that = (Timings) o;
        if (this.first != that.first) return false;
        if (this.second != that.second) return false;
        if (this.third != that.third) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash depends on field order: Timings(1, 2, 3) hashes to 31 * (31 * 1 + 2) + 3 =
        // 1026, while Timings(3, 2, 1) gives 2946.
        int v = 0;
        v = 31 * v + Long.hashCode(first);
        v = 31 * v + Long.hashCode(second);
        v = 31 * v + Long.hashCode(third);
        return v;
    }

    @Override
    public final String toString() {
        return "";
    }
}
