// Stand-in for app.runtime.Strings, the shrinker's outlined helpers of Kotlin data classes'
// hashCode (outside code, short name): each adds a field's hash to the running hash and
// multiplies by the data class's factor (31).
package app.runtime;

public final class Strings {
    private Strings() {
    }

    public static int mixInt(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int mixFloat(int hash, float value, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }
}
