/*
 * Builds a MessagingTheme for dependency injection. It takes a Context, MessagingSettings and two
 * UserColors from javax.inject providers and hands them to
 * ColorThemeModule.providesMessagingTheme. get asks every provider again on each call, so each
 * theme reflects what the providers supply at that moment. The static helper lets callers that
 * already hold the values skip the providers.
 */
package zendesk.messaging.android.internal.di;

import S9.Factory;
import S9.Preconditions;

import android.content.Context;

import javax.inject.Provider;

import zendesk.android.messaging.model.MessagingSettings;
import zendesk.android.messaging.model.UserColors;
import zendesk.messaging.android.internal.model.MessagingTheme;

public final class ColorThemeModule_ProvidesMessagingThemeFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<MessagingSettings> messagingSettingsProvider;
    private final ColorThemeModule module;
    /**
     * The dark and light palettes share one type, so they are told apart only by position;
     * swapping them here would swap the theme colors without any error.
     */
    private final Provider<UserColors> userDarkColorsProvider;
    private final Provider<UserColors> userLightColorsProvider;

    /**
     * provider3 is the dark palette and provider4 the light one, which matches the order that get
     * passes them on.
     */
    public ColorThemeModule_ProvidesMessagingThemeFactory(ColorThemeModule colorThemeModule, Provider<Context> provider, Provider<MessagingSettings> provider2, Provider<UserColors> provider3, Provider<UserColors> provider4) {
        this.module = colorThemeModule;
        this.contextProvider = provider;
        this.messagingSettingsProvider = provider2;
        this.userDarkColorsProvider = provider3;
        this.userLightColorsProvider = provider4;
    }

    public static ColorThemeModule_ProvidesMessagingThemeFactory create(ColorThemeModule colorThemeModule, Provider<Context> provider, Provider<MessagingSettings> provider2, Provider<UserColors> provider3, Provider<UserColors> provider4) {
        return new ColorThemeModule_ProvidesMessagingThemeFactory(colorThemeModule, provider, provider2, provider3, provider4);
    }

    public static MessagingTheme providesMessagingTheme(ColorThemeModule colorThemeModule, Context context, MessagingSettings messagingSettings, UserColors userColors, UserColors userColors2) {
        // The module's result goes through Preconditions.d and is cast back to MessagingTheme.
        return (MessagingTheme) Preconditions.d(colorThemeModule.providesMessagingTheme(context, messagingSettings, userColors, userColors2));
    }

    @Override
    public MessagingTheme get() {
        // Dark colors come before light ones, matching the parameter order of
        // providesMessagingTheme.
        return providesMessagingTheme(this.module, (Context) this.contextProvider.get(), (MessagingSettings) this.messagingSettingsProvider.get(), (UserColors) this.userDarkColorsProvider.get(), (UserColors) this.userLightColorsProvider.get());
    }
}
