// Stands in for camera-core's shrunk string helper androidx.camera.core.impl.c_2 (not in the
// served camera-core): two numbers between texts, as one string or appended to a builder.
package androidx.camera.core.impl;

public final class c_2 {
    private c_2() {
    }

    /** prefix, first, middle, second, suffix as one string. */
    public static String f(int first, String prefix, int second, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /** Appends first, secondName, second and nextName to the builder. */
    public static void A(StringBuilder builder, int first, String secondName, int second, String nextName) {
        builder.append(first);
        builder.append(secondName);
        builder.append(second);
        builder.append(nextName);
    }
}
