/*
 * Abstract size/emptiness contract plus a static check for whether a StyledText carries any
 * MatchSpan that overlaps its text from 0 to its length.
 */
package app.bridge.util;

import text.MatchSpan;
import text.RangeChecks;
import text.SpanRange;
import text.StyledText;

import java.util.List;

public abstract class TextSpanInfo {
    public abstract int getSize();

    public abstract boolean isEmpty();

    public static final boolean hasMatchingSpan(StyledText annotatedString) {
        int length = annotatedString.text.length();
        List spans = annotatedString.spans;
        // A null span list counts as no match rather than an error.
        if (spans == null) {
            return false;
        }
        int size = spans.size();
        for (int i = 0; i < size; i++) {
            SpanRange range = (SpanRange) spans.get(i);
            // Only spans whose item is a MatchSpan count, and the first one overlapping the
            // whole-text range ends the scan.
            if (range.item instanceof MatchSpan && RangeChecks.overlaps(0, length, range.start, range.end)) {
                return true;
            }
        }
        return false;
    }
}
