// Stand-in for Compose UI's Color boxed under its shrunk name q1.v_2: a is the packed colour value.
package q1;

public final class v_2 {
    public final long a;

    public v_2(long value) {
        this.a = value;
    }
}
