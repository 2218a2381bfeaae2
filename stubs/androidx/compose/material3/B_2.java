// Stand-in for material3's shrunk B_2, a ripple's settings: c is its color, as a packed Compose
// Color.
package androidx.compose.material3;

public final class B_2 {
    public final long c;

    public B_2(long color) {
        this.c = color;
    }
}
