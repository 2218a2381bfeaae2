// Stands in for the shrinker's helper of unboxed enums (R8 turns an enum into 1-based ints and its
// ordinal() into this call); the renamed class is not in the first commit.
package z1.f.b;

public final class s1 {
    private s1() {
    }

    /** The ordinal of an unboxed enum value (values start at 1). */
    public static int j(int unboxed) {
        return unboxed - 1;
    }
}
