/*
 * A checkbox that can tint its button from theme colors. Construction wraps the context in a theme
 * overlay and reads two styled attributes: an explicit button tint and a flag for theme colors.
 * The flag selects a ColorStateList built lazily from three theme colors on first use and cached
 * for later calls. On attach to a window, the themed list is applied only when the flag is on and
 * no tint is set yet. setUseMaterialThemeColors either applies that list or clears the tint.
 */
package app.ui.checkbox;

import styling.AttributeHelper;

import shared.ColorHelper;
import util.ColorContent;
import app.util.ThemeDrawableUtils;

import overlay.ThemeWrapper;

import widget.BaseCheckBox;

import resources.Styleable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class MaterialCheckBox extends BaseCheckBox {

    /**
     * There are four state sets, matched in order: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked. A negative id means the state must be absent,
     * and the rows line up with colorStates indexes 0 to 3.
     */
    public static final int[][] COLOR_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
        };

        /**
         * Stays null until the themed tint is first requested, then is reused.
         */
        public ColorStateList materialThemeTintList;

        public boolean useMaterialThemeColors;

        public MaterialCheckBox(Context context, AttributeSet attrs) {
            // The same default style attribute and style resource ids go to the wrapper and to
            // obtainStyledAttributes below, so both resolve against the same defaults.
            super(
                    ThemeWrapper.wrap(
                            context,
                            attrs,
                            2130969799,
                            2131953183),
                    attrs);

            Context context2 = getContext();

            TypedArray a =
                    AttributeHelper.obtainStyledAttributes(
                            context2,
                            attrs,
                            Styleable.CHECKBOX,
                            2130969799,
                            2131953183,
                            new int[0]);

            // Index 0 is an explicit button tint; applying it here makes getButtonTintList
            // non-null, so onAttachedToWindow will not replace it with the themed list.
            if (a.hasValue(0)) {
                setButtonTintList(
                        ColorContent.getColorStateList(a, context2, 0));
            }

            // Index 1 is the theme-colors flag, false when the attribute is absent.
            useMaterialThemeColors = a.getBoolean(1, false);

            // Both values are read before recycling, since the TypedArray must not be used
            // afterwards.
            a.recycle();
        }

        private ColorStateList getMaterialThemeColorsTintList() {
            // Built only once, so later theme changes do not reach an already cached list.
            if (materialThemeTintList == null) {
                int[] colorStates = new int[COLOR_STATES.length];

                int colorControlActivated =
                        ColorHelper.resolveColor(
                                getContext(),
                                ThemeDrawableUtils.requireViewThemeAttribute(
                                        this, 2130968886));

                int colorOnSurface =
                        ColorHelper.resolveColor(
                                getContext(),
                                ThemeDrawableUtils.requireViewThemeAttribute(
                                        this, 2130968906));

                int colorSurface =
                        ColorHelper.resolveColor(
                                getContext(),
                                ThemeDrawableUtils.requireViewThemeAttribute(
                                        this, 2130968930));

                // Each state color comes from blendAlpha with colorSurface and an alpha factor:
                // 1.0 with colorControlActivated when enabled and checked, 0.54 with
                // colorOnSurface when enabled and unchecked, and 0.38 with colorOnSurface for both
                // disabled states.
                colorStates[0] = ColorHelper.blendAlpha(colorSurface, 1.0f, colorControlActivated);
                colorStates[1] = ColorHelper.blendAlpha(colorSurface, 0.54f, colorOnSurface);
                colorStates[2] = ColorHelper.blendAlpha(colorSurface, 0.38f, colorOnSurface);
                colorStates[3] = ColorHelper.blendAlpha(colorSurface, 0.38f, colorOnSurface);

                materialThemeTintList = new ColorStateList(COLOR_STATES, colorStates);
            }

            return materialThemeTintList;
        }

        @Override
        public final void onAttachedToWindow() {
            super.onAttachedToWindow();

            // Applies the themed tint only when the flag is on and no tint exists yet, so a tint
            // from attributes or code takes precedence.
            if (useMaterialThemeColors && getButtonTintList() == null) {
                setUseMaterialThemeColors(true);
            }
        }

        public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
            this.useMaterialThemeColors = useMaterialThemeColors;

            // Turning the flag off sets the tint to null rather than restoring any earlier
            // explicit tint.
            if (this.useMaterialThemeColors) {
                setButtonTintList(getMaterialThemeColorsTintList());
            } else {
                setButtonTintList(null);
            }
        }
}
