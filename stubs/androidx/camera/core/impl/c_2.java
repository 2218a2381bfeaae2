// Stand-in for androidx.camera.core.impl.c_2, a shrunk outlined toString helper that the
// shrinker put in CameraX's package (outside code, short name): appends a value, a field name,
// a second value and the next field name.
package androidx.camera.core.impl;

public final class c_2 {
    private c_2() {
    }

    public static void A(StringBuilder builder, int first, String secondName, int second, String nextName) {
        builder.append(first);
        builder.append(secondName);
        builder.append(second);
        builder.append(nextName);
    }
}
