/*
 * Holds picker-wide defaults and three composable helpers: a theme-cached color set, a
 * supporting-text line for a selected date, and a label chosen by picker type. colors reads the
 * theme from a composition local and stores the built PickerColors on it, so later calls with that
 * theme return the same object. Both text helpers merge change flags, skip when nothing changed,
 * resolve strings through PopupComposablesKt, draw with ContentSlot.render and then attach an
 * updater to the returned scope. pickerType values 0 and 1 pick resources; other values give empty
 * text or nothing.
 */
package app.camera.bridge;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

import java.util.Locale;

import app.runtime.Composer;
import app.runtime.ComposerCompanion;
import app.runtime.ComposerImpl;
import app.runtime.RecomposeScope;
import app.calendar.PopupComposablesKt;
import app.intl.LocaleHolder;
import app.lambdas.FormatLambda;
import app.semantics.ClipModifiers;
import app.text.MessageFormatter;
import app.tokens.ColorTokens;
import app.tokens.ShapeTokens;
import app.tokens.SpacingTokens;
import app.ui.Modifier;
import app.ui.render.ColorOps;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

public final class PickerDefaults {
    public static final PickerDefaults INSTANCE = new PickerDefaults();
    /**
     * Inclusive range from 1900 to 2100 with step 1, which is 201 years.
     */
    public static final IntRange yearRange = new IntRange(1900, 2100, 1);
    public static final PickerDefaultsHolder defaults = new PickerDefaultsHolder();
    /**
     * Same base spacing token that Dimens exposes.
     */
    public static final float spacing = SpacingTokens.base;

    // Builds the colors once per theme and caches them on the theme values.
    public static PickerColors colors(Composer composer) {
        PickerColors result;
        final ComposerImpl composerImpl = (ComposerImpl) composer;
        // Theme comes from the LocalCarouselTheme composition local, and its values object also
        // holds the cache slot.
        ThemeValues theme = ((CarouselThemeValues) composerImpl.consume(ThemeLocals.LocalCarouselTheme)).values;
        final PickerColors cached = theme.cachedSelectable;
        if (cached != null) {
            // The cached path and the building path each open a replace group with its own key, so
            // the composer records them as different groups.
            composerImpl.startReplaceGroup(642290457);
            result = cached;
            composerImpl.endGroup(false);
        } else {
            composerImpl.startReplaceGroup(642416503);
            long primary = ThemeHelper.colorOf(theme, ColorTokens.primary);
            long secondary = ThemeHelper.colorOf(theme, ColorTokens.secondary);
            long tertiary = ThemeHelper.colorOf(theme, ColorTokens.tertiary);
            long background = ThemeHelper.colorOf(theme, ColorTokens.background);
            long surface = ThemeHelper.colorOf(theme, ColorTokens.surface);
            // surfaceColor is read straight from a theme field; the other colors resolve a token
            // through ThemeHelper.colorOf.
            long surfaceColor = theme.surfaceColor;
            ColorSchemeKeyTokens onSurfaceToken = ColorTokens.onSurface;
            long onSurface = ThemeHelper.colorOf(theme, onSurfaceToken);
            // Disabled variants are the same token's color at alpha 0.38, resolved again rather
            // than taken from the previous value.
            long disabledOnSurface = ColorOps.withAlpha(0.38F, ThemeHelper.colorOf(theme, onSurfaceToken));
            ColorSchemeKeyTokens outlineToken = ColorTokens.outline;
            long outline = ThemeHelper.colorOf(theme, outlineToken);
            ColorSchemeKeyTokens onErrorToken = ColorTokens.onError;
            long onError = ThemeHelper.colorOf(theme, onErrorToken);
            long disabledOnError = ColorOps.withAlpha(0.38F, ThemeHelper.colorOf(theme, onErrorToken));
            ColorSchemeKeyTokens errorToken = ColorTokens.error;
            long error = ThemeHelper.colorOf(theme, errorToken);
            long disabledError = ColorOps.withAlpha(0.38F, ThemeHelper.colorOf(theme, errorToken));
            ColorSchemeKeyTokens primaryContainerToken = ColorTokens.primaryContainer;
            long primaryContainer = ThemeHelper.colorOf(theme, primaryContainerToken);
            long disabledPrimaryContainer = ColorOps.withAlpha(0.38F, ThemeHelper.colorOf(theme, primaryContainerToken));
            ColorSchemeKeyTokens secondaryContainerToken = ColorTokens.secondaryContainer;
            long secondaryContainer = ThemeHelper.colorOf(theme, secondaryContainerToken);
            long disabledSecondaryContainer = ColorOps.withAlpha(0.38F, ThemeHelper.colorOf(theme, secondaryContainerToken));
            ColorSchemeKeyTokens tertiaryContainerToken = ColorTokens.tertiaryContainer;
            long tertiaryContainer = ThemeHelper.colorOf(theme, tertiaryContainerToken);
            long disabledTertiaryContainer = ColorOps.withAlpha(0.38F, ThemeHelper.colorOf(theme, tertiaryContainerToken));
            // Resolves the same outline token as outline.
            long outlineBorder = ThemeHelper.colorOf(theme, outlineToken);
            long onSecondary = ThemeHelper.colorOf(theme, ColorTokens.onSecondary);
            long onTertiary = ThemeHelper.colorOf(theme, ColorTokens.onTertiary);
            long onPrimary = ThemeHelper.colorOf(theme, ColorTokens.onPrimary);
            long divider = ThemeHelper.colorOf(theme, ShapeTokens.color);
            ThemeMapper mapper = ThemeMapper.INSTANCE;
            // The text-field colors are built by ThemeMapper from the same theme and composer, and
            // become the last PickerColors argument.
            StateColors textFieldColors = ThemeMapper.textFieldColors(theme, composer);
            // Argument order matters: onSecondary, onPrimary and onTertiary are passed in that
            // sequence, which differs from the order they were resolved.
            PickerColors created = new PickerColors(primary, secondary, tertiary, background, surface, surfaceColor, onSurface, disabledOnSurface, outline, onError, disabledOnError, error, disabledError, primaryContainer, disabledPrimaryContainer, secondaryContainer, disabledSecondaryContainer, tertiaryContainer, disabledTertiaryContainer, outlineBorder, onSecondary, onPrimary, onTertiary, divider, textFieldColors);
            // Storing the result here means the next call with this theme takes the cached branch.
            theme.cachedSelectable = created;
            result = created;
            composerImpl.endGroup(false);
        }
        return result;
    }

    /**
     * Draws the date text, or a fallback for the picker type when formatting yields null. It also
     * attaches a semantics description built from the second formatting of the same date.
     */
    public final void dateSupportingText(Long timeInMillis, int pickerType, DateFormatter formatter, Modifier modifier, long color, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1913724796);
        // Merge the caller's change flags with the arguments that changed since the last composition.
        int dirty = changed | (composerImpl.changed(timeInMillis) ? 4 : 2) | (composerImpl.changedInt(pickerType) ? 32 : 16) | (composerImpl.changed(formatter) ? 256 : 128) | (composerImpl.changedLong(color) ? 16384 : 8192);
        // Skips only when (dirty & 0x12493) equals 74898. That needs bit 0 clear and every slot
        // holding the value chosen when changed() is false (2, 16, 128, 1024, 8192, 65536). Bits
        // 1024 and 65536 are never set here, so they can only come from changed.
        if (composerImpl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            composerImpl.startDefaults();
            // When bit 0 of changed is set and the defaults are still valid, the defaults group is
            // skipped to its end.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            // Locale is read from a composition local holder and used for both formatting calls.
            Locale locale = ((LocaleHolder) composerImpl.consume(androidx.compose.ui.platform.o_2.p)).locale;
            // formatDate runs twice for the same time. With false it gives the drawn text, and
            // with true the text placed in the description; either result may be null.
            String formattedDate = formatter.formatDate(timeInMillis, locale, false);
            String verboseDate = formatter.formatDate(timeInMillis, locale, true);
            String pattern = "";
            // A null result from the true call falls back to a resource chosen by pickerType, or
            // to empty text for any other type. Every path opens and closes its own group.
            if (verboseDate == null) {
                composerImpl.startReplaceGroup(380170059);
                if (pickerType == 0) {
                    composerImpl.startReplaceGroup(843549359);
                    verboseDate = PopupComposablesKt.getStringResource(composerImpl, 2131886385);
                    composerImpl.endGroup(false);
                } else if (pickerType == 1) {
                    composerImpl.startReplaceGroup(843552330);
                    verboseDate = PopupComposablesKt.getStringResource(composerImpl, 2131886380);
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.startReplaceGroup(380391490);
                    composerImpl.endGroup(false);
                    verboseDate = "";
                }
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(843541746);
                composerImpl.endGroup(false);
            }
            // The drawn text gets the same kind of fallback, using different resources for each
            // pickerType.
            if (formattedDate == null) {
                composerImpl.startReplaceGroup(380491715);
                if (pickerType == 0) {
                    composerImpl.startReplaceGroup(843559745);
                    formattedDate = PopupComposablesKt.getStringResource(composerImpl, 2131886382);
                    composerImpl.endGroup(false);
                } else if (pickerType == 1) {
                    composerImpl.startReplaceGroup(843562272);
                    formattedDate = PopupComposablesKt.getStringResource(composerImpl, 2131886374);
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.startReplaceGroup(380690082);
                    composerImpl.endGroup(false);
                    formattedDate = "";
                }
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(843556896);
                composerImpl.endGroup(false);
            }
            // The pattern is set only for pickerType 0 or 1; otherwise it keeps its initial value.
            if (pickerType == 0) {
                composerImpl.startReplaceGroup(843569932);
                pattern = PopupComposablesKt.getStringResource(composerImpl, 2131886383);
                composerImpl.endGroup(false);
            } else if (pickerType == 1) {
                composerImpl.startReplaceGroup(843572811);
                pattern = PopupComposablesKt.getStringResource(composerImpl, 2131886375);
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(381027362);
                composerImpl.endGroup(false);
            }
            // Inserts verboseDate into pattern as its single argument, and the count 1 matches the
            // one-element array.
            String fullFormat = MessageFormatter.format(new Object[]{verboseDate}, 1, pattern, "format(...)");
            boolean formatChanged = composerImpl.changed(fullFormat);
            // The FormatLambda is rebuilt only when the formatted string changed or nothing is
            // remembered yet. Otherwise the earlier instance is reused as the semantics function.
            Object remembered = composerImpl.rememberedValue();
            if (formatChanged || remembered == ComposerCompanion.Empty) {
                remembered = new FormatLambda(fullFormat, 4);
                composerImpl.updateRememberedValue(remembered);
            }
            // dirty >> 6 & 0x380 moves color's change bits from 8192 and 16384 down to 128 and
            // 256, the slot of render's third argument, where color sits. For example, a dirty
            // value with 16384 set yields 256.
            ContentSlot.render(formattedDate, ClipModifiers.semantics(modifier, false, (Function1) remembered), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composerImpl, dirty >> 6 & 0x380, 24576, 245752);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // If endRestartGroup returns a scope, it gets a DateSupportingTextUpdater holding this
        // object and every argument; a null scope stores nothing.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new DateSupportingTextUpdater(this, timeInMillis, pickerType, formatter, modifier, color, changed);
        }
    }

    /**
     * Draws one resource string for pickerType 0 or 1 and nothing for other values, then attaches
     * an updater to the returned scope the same way.
     */
    public final void dateRangeLabel(long color, Modifier modifier, Composer composer, int pickerType, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-390880814);
        // pickerType fills the lowest slot with 4 or 2, and color fills the third slot with 256 or
        // 128.
        int dirty = changed | (composerImpl.changedInt(pickerType) ? 4 : 2) | (composerImpl.changedLong(color) ? 256 : 128);
        // Skips when (dirty & 0x493) equals 1170, which means bit 0 is clear and 2, 16, 128 and
        // 1024 are all set; 16 and 1024 can only come from changed.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            if (pickerType == 0) {
                composerImpl.startReplaceGroup(-1974299676);
                // dirty & 0x3f0 keeps bits 4 to 9, the slots that line up with render's modifier
                // and color arguments.
                ContentSlot.render(PopupComposablesKt.getStringResource(composerImpl, 2131886394), modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, dirty & 0x3f0, 0, 262136);
                composerImpl.endGroup(false);
            } else if (pickerType == 1) {
                composerImpl.startReplaceGroup(-1974292381);
                ContentSlot.render(PopupComposablesKt.getStringResource(composerImpl, 2131886381), modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, dirty & 0x3f0, 0, 262136);
                composerImpl.endGroup(false);
            } else {
                // Any other pickerType only opens and closes an empty group.
                composerImpl.startReplaceGroup(-1073341648);
                composerImpl.endGroup(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new DateRangeLabelUpdater(this, pickerType, modifier, color, changed);
        }
    }
}
