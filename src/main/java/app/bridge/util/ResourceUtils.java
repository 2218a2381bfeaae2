/*
 * Computes where a selection handle sits in a text layout and packs its x and y floats into one
 * long, and forwards drawable lookups to the shared ResourceLoader instance.
 */
package app.bridge.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.loader.ResourceLoader;
import app.math.FloatClamp;
import compose.text.LineMetrics;
import compose.text.TextLayoutResult;

public abstract class ResourceUtils {
    /**
     * Result is x in the high and y in the low 32 bits, each clamped to the layout size that is
     * packed the same way in size.
     */
    public static final long getSelectionHandlePosition(TextLayoutResult layoutResult, int offset, boolean isStartHandle, boolean handlesCrossed) {
        TextLayoutResult textLayoutResult = layoutResult;
        LineMetrics lineMetrics = textLayoutResult.lines;
        long size = textLayoutResult.size;
        int line = lineMetrics.getLineForOffset(offset);
        // An offset whose line falls at or past the line count has no position.
        if (line >= lineMetrics.lineCount) {
            // Both coordinates NaN: position unspecified.
            return 9205357640488583168L;
        }
        // The direction test uses offset itself for a start handle that is not crossed or an end
        // handle that is crossed, and otherwise the previous character, which never goes below 0.
        // The x is clamped between 0 and the width in the high 32 bits of size.
        float clamp = FloatClamp.clamp(textLayoutResult.getHorizontalPosition(offset, textLayoutResult.getBidiRunDirection((isStartHandle && !handlesCrossed) || (!isStartHandle && handlesCrossed) ? offset : Math.max(offset - 1, 0)) == textLayoutResult.getParagraphDirection(offset)), 0.0f, (int) (size >> 32));
        // The y is clamped between 0 and the height taken from the low 32 bits of size.
        float lineBoundary = FloatClamp.clamp(lineMetrics.getLineBoundary(line), 0.0f, (int) (size & 4294967295L));
        // Packs x into the high and y into the low 32 bits.
        return (long) Float.floatToRawIntBits(clamp) << 32 | Float.floatToRawIntBits(lineBoundary) & 4294967295L;
    }

    public static Drawable getDrawable(Context context, int id) {
        return ResourceLoader.instance().getDrawable(context, id);
    }
}
