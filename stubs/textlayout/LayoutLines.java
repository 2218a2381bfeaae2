// Stands in for the line lookup of the obfuscated text layout helper.
package textlayout;

import android.text.Layout;

public final class LayoutLines {
    /** The line of the offset; with upstream set, an offset at a line start belongs to the line before. */
    public static int lineForOffset(Layout layout, int offset, boolean upstream) {
        int line = layout.getLineForOffset(offset);
        if (upstream && line > 0 && offset == layout.getLineStart(line)) {
            return line - 1;
        }
        return line;
    }
}
