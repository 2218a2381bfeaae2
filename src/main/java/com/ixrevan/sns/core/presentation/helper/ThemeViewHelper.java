/*
 * Applies the color theme held by the shared ThemeHelper singleton to Android views. It looks up
 * element colors for the day or night configuration, tints checkable buttons and switch tracks,
 * sets text typeface, size and color, sets gravity and image or text tint, and resolves icons
 * through the core icon handler. Every method that reads the color theme stops early when none is
 * set, returning null or the caller's default. Night mode is read from the view's or context's
 * resource configuration, so the same element can resolve to different colors in each mode.
 */
package com.ixrevan.sns.core.presentation.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSTypographyElement;
import com.ixrevan.sns.internal.core.common.ConfigUtils;
import com.ixrevan.sns.internal.core.common.CoreServices;
import com.ixrevan.sns.internal.core.presentation.theme.ColorTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeStyles.TextStyle;

import java.util.Map;

import androidx.appcompat.widget.SwitchCompat;

public abstract class ThemeViewHelper {
    public static final boolean isNightMode(View view) {
        return ConfigUtils.isNightMode(view.getResources().getConfiguration());
    }

    /**
     * Falls back to defaultColor in two cases: when no theme is loaded, and when the theme has no
     * color for this element in the current mode.
     */
    public static final int getColor(View view, SNSColorElement sNSColorElement, int defaultColor) {
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        ColorTheme colorTheme = themeHelper.getColorTheme();
        if (colorTheme == null) {
            return defaultColor;
        }
        Integer themeColor = themeHelper.getThemeColor(colorTheme, sNSColorElement, isNightMode(view));
        return themeColor != null ? themeColor.intValue() : defaultColor;
    }

    /**
     * Uses the same lookup as getColor but returns null instead of a default, which lets callers
     * skip tinting altogether.
     */
    public static final Integer getColorOrNull(View view, SNSColorElement sNSColorElement) {
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        ColorTheme colorTheme = themeHelper.getColorTheme();
        if (colorTheme == null) {
            return null;
        }
        return themeHelper.getThemeColor(colorTheme, sNSColorElement, isNightMode(view));
    }

    public static final void tintCompoundButton(CompoundButton compoundButton) {
        // Without a weak-content color nothing is tinted, and the button keeps its existing tint
        // lists.
        Integer colorOrNull = getColorOrNull(compoundButton, SNSColorElement.CONTENT_WEAK);
        if (colorOrNull != null) {
            int intValue = colorOrNull.intValue();
            Integer colorOrNull2 = getColorOrNull(compoundButton, SNSColorElement.FIELD_TINT);
            // The first state set is the negation of the attribute in the second. The weak color
            // applies when that state is absent and the field tint applies when it is present. A
            // missing field tint reuses the weak color for both.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-16842912}, new int[]{16842912}}, new int[]{intValue, colorOrNull2 != null ? colorOrNull2.intValue() : intValue});
            compoundButton.setButtonTintList(colorStateList);
            // The same list is used for the button drawable and the compound drawables, so both
            // change together with the view state.
            compoundButton.setCompoundDrawableTintList(colorStateList);
        }
    }

    public static final void tintSwitchTrack(SwitchCompat switchBase) {
        // Works like tintCompoundButton but sets only the switch track tint.
        Integer colorOrNull = getColorOrNull(switchBase, SNSColorElement.CONTENT_WEAK);
        if (colorOrNull != null) {
            int intValue = colorOrNull.intValue();
            Integer colorOrNull2 = getColorOrNull(switchBase, SNSColorElement.FIELD_TINT);
            switchBase.setTrackTintList(new ColorStateList(new int[][]{new int[]{-16842912}, new int[]{16842912}}, new int[]{intValue, colorOrNull2 != null ? colorOrNull2.intValue() : intValue}));
        }
    }

    public static final ColorTheme applyTextStyle(TextView textView, SNSTypographyElement sNSTypographyElement, SNSColorElement sNSColorElement) {
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        ColorTheme colorTheme = themeHelper.getColorTheme();
        if (colorTheme == null) {
            return null;
        }
        // Text styles are keyed by the typography element's string value. A missing map or entry
        // leaves typeface and size unchanged, while the colors below are still applied.
        Map<String, TextStyle> textStyles = colorTheme.getTextStyles();
        if (textStyles != null) {
            TextStyle textStyle = textStyles.get(sNSTypographyElement.getValue());
            if (textStyle != null) {
                Typeface typeface = textStyle.getTypeface();
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
                // The single-argument setTextSize uses scaled-pixel units, so the style's size
                // follows the user's font scale.
                textView.setTextSize(textStyle.getTextSize());
            }
        }
        Integer themeColor = themeHelper.getThemeColor(colorTheme, sNSColorElement, isNightMode(textView));
        if (themeColor != null) {
            int intValue = themeColor.intValue();
            // For an EditText, the first entry applies when the state in its set is absent and
            // uses the theme color at alpha 95 of 255. The empty set matches every other state
            // with the full color. For example, 0xFF336699 becomes 0x5F336699 in that state.
            if (textView instanceof EditText) {
                textView.setTextColor(new ColorStateList(new int[][]{new int[]{-16842910}, new int[0]}, new int[]{Color.argb(95, Color.red(intValue), Color.green(intValue), Color.blue(intValue)), intValue}));
            } else {
                textView.setTextColor(intValue);
            }
        }
        // The link color is looked up on its own and applied whenever the theme defines it, even
        // if the text color was missing.
        Integer linkColor = themeHelper.getThemeColor(colorTheme, SNSColorElement.CONTENT_LINK, isNightMode(textView));
        if (linkColor != null) {
            textView.setLinkTextColor(linkColor.intValue());
        }
        // A non-null return tells callers that a theme was present; null means nothing was
        // changed.
        return colorTheme;
    }

    public static final void applyGravity(TextView textView, String str) {
        // ThemeHelper maps the gravity string. An unrecognised value gives null and leaves the
        // view's gravity unchanged.
        Integer gravity = ThemeHelper.INSTANCE.getGravity(str);
        if (gravity != null) {
            textView.setGravity(gravity.intValue());
        }
    }

    public static final Drawable getIcon(Context context, String str) {
        return CoreServices.INSTANCE.getIconHandler().onResolveIcon(context, str);
    }

    // Default-argument variant: bit 0 of the mask drops the color, bit 1 drops the color list.
    public static ColorTheme applyTint(View view, Integer num, ColorStateList colorStateList, int defaultsMask, Object unused) {
        // For example, mask 3 passes null for both values, and mask 2 keeps the color but drops
        // the list. The trailing parameter is ignored.
        return applyTint(view, (defaultsMask & 1) != 0 ? null : num, (defaultsMask & 2) != 0 ? null : colorStateList);
    }

    public static final ColorTheme applyTint(View view, Integer num, ColorStateList colorStateList) {
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        ColorTheme colorTheme = themeHelper.getColorTheme();
        if (colorTheme == null) {
            return null;
        }
        // ThemeHelper combines the night flag, the explicit color and the color list into one
        // tint. Image views get it as their image tint and text views as their text color. Other
        // view types are left unchanged, but the theme is still returned.
        ColorStateList tint = themeHelper.getTint(isNightMode(view), num, colorStateList);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(tint);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(tint);
        }
        return colorTheme;
    }

    /**
     * Context overload for callers that have no view at hand.
     */
    public static final boolean isNightMode(Context context) {
        return ConfigUtils.isNightMode(context.getResources().getConfiguration());
    }
}
