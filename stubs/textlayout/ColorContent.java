// Stands in for the bidi run record of the obfuscated text layout helper: start, end, direction.
package textlayout;

public final class ColorContent {
    public final int start;
    public final int end;
    public final boolean isRtl;

    public ColorContent(int start, int end, boolean isRtl) {
        this.start = start;
        this.end = end;
        this.isRtl = isRtl;
    }
}
