/*
 * Small layout helpers: a punctuation test based on Unicode categories, a sum of dimension
 * resources converted to dp, and builders that append a PaddingModifier to a Compose Modifier
 * chain. Both padding builders turn each float side into a DimensionValue through toDimension, so
 * every side uses the same unit.
 */
package app.bridge.util;

import android.content.res.Resources;

import java.util.List;

import compose.layout.DimensionValue;
import compose.layout.PaddingModifier;
import compose.ui.Modifier;

public abstract class LayoutUtils {
    /**
     * Dash (20), open and close (21, 22), connector (23), other (24) and initial and final quote
     * (29, 30) punctuation return true; every other category, such as symbols and spaces, returns
     * false.
     */
    public static boolean isPunctuation(int codePoint) {
        int type = Character.getType(codePoint);
        if (type != 20) {
            if (type == 29 || type == 30) {
                return true;
            }
            switch (type) {
                case 21:
                case 22:
                case 23:
                case 24:
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Each element must be a Number that holds a dimension resource id; its pixel size divided by
     * display density gives dp. An empty list gives 0, and a 24px dimension at density 2.0 adds
     * 12.
     */
    public static final float sumDimensionsDp(List list, Resources resources) {
        Iterable iterable = list;
        float sumDimensions = 0;
        for (Object obj : iterable) {
            Number number = (Number) obj;
            int intValue = number.intValue();
            sumDimensions += resources.getDimension(intValue) / resources.getDisplayMetrics().density;
        }
        return sumDimensions;
    }

    /**
     * Horizontal goes to start and end and vertical to top and bottom, and the padding is appended
     * after the existing modifier.
     */
    public static final Modifier padding(Modifier modifier, float horizontal, float vertical) {
        PaddingModifier padding = new PaddingModifier(toDimension(horizontal), toDimension(vertical), toDimension(horizontal), toDimension(vertical));
        return modifier.then(padding);
    }

    // Each set bit in mask resets the matching side to zero.
    public static Modifier paddingWithDefaults(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        // Example: mask 5 (bits 1 and 4) zeroes start and end and keeps top and bottom; mask 0
        // keeps all four sides.
        if ((mask & 1) != 0) {
            start = 0;
        }
        if ((mask & 2) != 0) {
            top = 0;
        }
        if ((mask & 4) != 0) {
            end = 0;
        }
        if ((mask & 8) != 0) {
            bottom = 0;
        }
        PaddingModifier padding = new PaddingModifier(toDimension(start), toDimension(top), toDimension(end), toDimension(bottom));
        return modifier.then(padding);
    }

    /**
     * The second argument is a fixed unit code 2, shared by every padding built in this class.
     */
    public static final DimensionValue toDimension(float value) {
        return new DimensionValue(value, 2);
    }
}
