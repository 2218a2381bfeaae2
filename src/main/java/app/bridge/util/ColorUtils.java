/*
 * Gathers color helpers for theming and contrast: alpha scaling, blending an overlay onto a
 * background, and a lightness test based on sRGB-to-XYZ luminance. The theme lookups share one
 * path: ThemeDrawableUtils.resolveThemeAttribute yields a TypedValue, and a nonzero resourceId is
 * preferred over its raw data. randomUuid sets version-4 bits on 16 bytes, packs them into a UUID
 * and returns the string that io.sentry.util.p_2.b gives for it.
 */
package app.bridge.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

import io.sentry.util.Random;

import java.util.UUID;

import app.compat.PermissionChecker;
import app.graphics.ColorMath;
import app.util.ThemeDrawableUtils;

public abstract class ColorUtils {
    /**
     * Scales the color's existing alpha by alpha/255 with integer division; e.g. color alpha 200
     * with alpha 128 gives 25600/255 = 100, while alpha 255 keeps it and 0 clears it.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorMath.setAlpha(color, (Color.alpha(color) * alpha) / 255);
    }

    public static String randomUuid() {
        Random random = io.sentry.util.m.a();
        byte[] bytes = new byte[16];
        random.b(bytes);
        // Mark the bytes as a version 4 UUID with the IETF variant
        bytes[6] = (byte) ((bytes[6] & 15) | 64);
        bytes[8] = (byte) ((bytes[8] & 63) | 128);
        // Bytes 0-7 become the high 64 bits and 8-15 the low, big-endian; masking with 255 stops
        // sign extension, so byte -1 adds 0xFF instead of all ones.
        long leastSignificantBits = 0;
        long mostSignificantBits = leastSignificantBits;
        for (int i = 0; i < 8; i++) {
            mostSignificantBits = (mostSignificantBits << 8) | (bytes[i] & 255);
        }
        for (int i = 8; i < 16; i++) {
            leastSignificantBits = (leastSignificantBits << 8) | (bytes[i] & 255);
        }
        return io.sentry.util.p_2.b(new UUID(mostSignificantBits, leastSignificantBits));
    }

    /**
     * Falls back to defaultColor only when the attribute does not resolve; a resolved color of 0
     * is returned as is.
     */
    public static int resolveColor(Context context, int attribute, int defaultColor) {
        Integer resolvedColor = resolveColorValue(context, attribute);
        return resolvedColor != null ? resolvedColor : defaultColor;
    }

    public static Integer resolveColorValue(Context context, int attribute) {
        TypedValue resolveThemeAttribute = ThemeDrawableUtils.resolveThemeAttribute(context, attribute);
        if (resolveThemeAttribute != null) {
            return resolveTypedColor(context, resolveThemeAttribute);
        }
        return null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attribute) {
        TypedValue resolveThemeAttribute = ThemeDrawableUtils.resolveThemeAttribute(context, attribute);
        if (resolveThemeAttribute != null) {
            int resourceId = resolveThemeAttribute.resourceId;
            // A resource reference wins and is loaded as a full ColorStateList; otherwise a
            // nonzero data value becomes a single-color list.
            if (resourceId != 0) {
                return PermissionChecker.loadColorStateList(context, resourceId);
            }
            int data = resolveThemeAttribute.data;
            // A data value of 0, which is fully transparent black, returns null just like an
            // unresolved attribute.
            if (data != 0) {
                return ColorStateList.valueOf(data);
            }
        }
        return null;
    }

    public static int resolveTypedColor(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        // A nonzero resourceId is looked up with Context.getColor; otherwise data is taken as the
        // color itself.
        return resourceId != 0 ? context.getColor(resourceId) : typedValue.data;
    }

    // Converts the sRGB color to CIE XYZ and treats a luminance (Y) above 50% as light
    public static boolean isLightColor(int color) {
        boolean isLight = false;
        // Color 0 returns false before any conversion.
        if (color == 0) {
            return false;
        }
        // Reuses the array held by ColorMath.xyzCache, storing a new 3-element one when it holds
        // none.
        double[] xyz = (double[]) ColorMath.xyzCache.get();
        if (xyz == null) {
            xyz = new double[3];
            ColorMath.xyzCache.set(xyz);
        }
        if ((xyz.length == 3 ? 1 : 0) == 0) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each channel is linearized: values below 0.04045 are divided by 12.92, others use the
        // 2.4 power curve; e.g. red 10 gives 0.0392/12.92 ≈ 0.00303 and red 255 gives 1.0.
        double red = Color.red(color) / 255.0d;
        if (red < 0.04045d) {
            red /= 12.92d;
        } else {
            red = Math.pow((red + 0.055d) / 1.055d, 2.4d);
        }
        double green = Color.green(color) / 255.0d;
        if (green < 0.04045d) {
            green /= 12.92d;
        } else {
            green = Math.pow((green + 0.055d) / 1.055d, 2.4d);
        }
        double blue = Color.blue(color) / 255.0d;
        if (blue < 0.04045d) {
            blue /= 12.92d;
        } else {
            blue = Math.pow((blue + 0.055d) / 1.055d, 2.4d);
        }
        xyz[0] = ((((blue * 0.1805d) + ((green * 0.3576d) + (red * 0.4124d))) * (100.0d / 1.0d)) + (0.0d / 1.0d)) * 1.0d;
        xyz[1] = ((((blue * 0.0722d) + ((green * 0.7152d) + (red * 0.2126d))) * (100.0d / 1.0d)) + (0.0d / 1.0d)) * 1.0d;
        xyz[2] = ((((blue * 0.9505d) + ((green * 0.1192d) + (red * 0.0193d))) * (100.0d / 1.0d)) + (0.0d / 1.0d)) * 1.0d;
        // Y runs 0 to 100 and only it is tested: white gives 100 and is light, while pure red
        // gives 21.26 and is not.
        if ((xyz[1] / 100.0d) > 0.5d) {
            isLight = true;
        }
        return isLight;
    }

    /**
     * The overlay's alpha is scaled by alphaFraction and rounded before compositing onto
     * background; e.g. an opaque overlay at 0.5 gets round(127.5) = 128.
     */
    public static int blendColor(int background, float alphaFraction, int overlay) {
        return ColorMath.composite(ColorMath.setAlpha(overlay, Math.round(alphaFraction * Color.alpha(overlay))), background);
    }
}
