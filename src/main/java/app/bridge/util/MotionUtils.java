/*
 * Helpers for a pager's main axis and for building animatable values. getMainAxisPosition unpacks
 * one float from a packed long, which isFlingTowardsNext uses to pick a direction. Each parse
 * method calls KeyframesParser.parse with a scale and value parser and wraps the keyframes in an
 * AnimatableValue tagged 0 to 3, or in an AnimatableScaledValue.
 */
package app.bridge.util;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.pager.d_2;

import animatable.AnimatableScaledValue;
import animatable.AnimatableValue;
import animation.Composition;
import content.GradientColor;
import gradient.GradientParser;
import keyframes.Keyframe;
import parser.KeyframesParser;
import parser.ValueParsers;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class MotionUtils {

    public static final float getMainAxisPosition(d_2 pager) {
        long pos = pager.p();
        // The halves hold raw float bits, so Float.intBitsToFloat reinterprets them instead of
        // converting numerically.
        if (pager.l().e == Orientation.Horizontal) {
            return Float.intBitsToFloat((int) (pos >> 32));
        }
        return Float.intBitsToFloat((int) (pos & 0xFFFFFFFFL));
    }

    public static final boolean isFlingTowardsNext(d_2 pager, float velocity) {
        boolean reverseLayout = pager.l().h;
        // When q() is true the negated velocity decides the direction; otherwise the current
        // main-axis position does.
        float mainAxisPos = pager.q()
                ? -velocity
                : getMainAxisPosition(pager);
        boolean settleNext = mainAxisPos > 0.0F;
        // Equivalent to (value > 0) == reverseLayout: a positive value with reverseLayout false
        // gives false, and a zero or negative value with it false gives true.
        return (settleNext && reverseLayout) || (!settleNext && !reverseLayout);
    }

    public static AnimatableValue parseTransformFloat(com.airbnb.lottie.parser.moshi.b_2 reader, Composition composition) {
        return new AnimatableValue(0, KeyframesParser.parse(reader, composition, 1.0F, ValueParsers.TRANSFORM_FLOAT, false));
    }

    public static AnimatableScaledValue parseKeyframeBoolean(com.airbnb.lottie.parser.moshi.a_2 reader, Composition composition, boolean z2) {
        // z2 chooses between ScreenUtils.dpScale() and a scale of 1 for the parsed values.
        return new AnimatableScaledValue(KeyframesParser.parse(reader, composition, z2 ? ScreenUtils.dpScale() : 1.0F, ValueParsers.SCALED_VALUE, false), 0);
    }

    // Keyframes whose start and end colors have different stop counts get both sets of positions merged.
    public static AnimatableValue parseGradientStops(com.airbnb.lottie.parser.moshi.b_2 reader, Composition composition, int n) {
        GradientParser parser = new GradientParser(2, false);
        parser.pointCount = n;
        ArrayList list = KeyframesParser.parse(reader, composition, 1.0F, parser, false);
        for (int i = 0; i < list.size(); ++i) {
            Keyframe keyframe = (Keyframe) list.get(i);
            GradientColor start = (GradientColor) keyframe.startValue;
            GradientColor end = (GradientColor) keyframe.endValue;
            if (start != null && end != null) {
                // Keyframes with a null end or equal stop counts are left as they are; list.set
                // below writes the same keyframe back.
                if (start.positions.length == end.positions.length) continue;
                int total = start.positions.length + end.positions.length;
                float[] merged = new float[total];
                System.arraycopy(start.positions, 0, merged, 0, start.positions.length);
                System.arraycopy(end.positions, 0, merged, start.positions.length, end.positions.length);
                // Sorting puts equal positions side by side so the loop can drop repeats; last
                // starts as NaN, which equals nothing, so the first value is always kept. Example:
                // [0, 0.5, 1] and [0, 1] merge to [0, 0, 0.5, 1, 1] and shrink to [0, 0.5, 1].
                Arrays.sort(merged);
                float last = Float.NaN;
                int unique = 0;
                int k = 0;
                while (k < total) {
                    if (merged[k] != last) {
                        merged[unique] = merged[k];
                        last = merged[k];
                        ++unique;
                    }
                    ++k;
                }
                merged = Arrays.copyOfRange(merged, 0, unique);
                // Both ends get withPositions with the same merged array, and a new Keyframe is
                // built from the two results.
                GradientColor startColor = start.withPositions(merged);
                GradientColor endColor = end.withPositions(merged);
                keyframe = new Keyframe(startColor, endColor);
            }
            list.set(i, keyframe);
        }
        return new AnimatableValue(1, list);
    }

    public static AnimatableValue parseFloatKeyframes(com.airbnb.lottie.parser.moshi.a_2 reader, Composition composition) {
        return new AnimatableValue(2, KeyframesParser.parse(reader, composition, 1.0F, ValueParsers.FLOAT_KEYFRAMES, false));
    }

    public static AnimatableValue parseTextFrame(com.airbnb.lottie.parser.moshi.b_2 reader, Composition composition) {
        // Unlike the other parsers, this one scales by ScreenUtils.dpScale() and passes true as
        // the final argument.
        return new AnimatableValue(3, KeyframesParser.parse(reader, composition, ScreenUtils.dpScale(), ValueParsers.TEXT_FRAME, true));
    }
}
