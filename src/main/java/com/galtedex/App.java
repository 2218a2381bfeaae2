/*
 * Keeps one process-wide App and Session in statics and builds everything on the single
 * SharedPreferences file named by PREFS. attach must run before any accessor: it picks or creates
 * the App, sets up TrustKit from the network security config, then builds AppComponent, Settings
 * and Session on that file, so every store reads and writes the same keys. The many static
 * accessors are aliases that return these same objects under the names different screens call.
 * Maintenance mode lives in one static State shared by all App objects, while settings and the
 * component live on the instance.
 */
package com.galtedex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.datatheorem.android.trustkit.TrustKit;
import com.datatheorem.android.trustkit.config.ConfigurationException;
import com.galtedex.android.R;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The older native version's Application. It holds the session (token, login state, KYC status),
 * the user settings (locale), the favourite pairs and the maintenance state that the API client,
 * the providers and the screens read. Everything is kept in one SharedPreferences file.
 */
public class App extends Application {

    /**
     * Every store shares this one file, so keys such as token, kycStatus and favorites must stay
     * distinct across them.
     */
    static final String PREFS = "galtedex_app";

    /** The running application; set in onCreate, or by {@link #attach(Application)} for the manifest's application. */
    public static App instance;
    /** The session of the running application. */
    public static Session session;

    /**
     * Static, so the maintenance flag is shared even when attach creates a second App object.
     */
    private static final State state = new State();

    private Settings settings;
    private AppComponent appComponent;
    /** The face of the app shown last (part native-wallet-kyc: the wallet mode sets it when it shows). */
    public core.app.common.AppMode appMode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything below depends on this; until it has run, instance and session are null and
        // accessors that go through instance throw NullPointerException.
        attach(this);
    }

    /**
     * Makes {@code host} the running application (another application gets an App on its context),
     * loads its stored session and sets up TrustKit.
     */
    public static void attach(Application host) {
        // When the host is not an App, a new App is made with the host as its base context, so its
        // getSharedPreferences opens the host's file of the same name.
        App app = host instanceof App ? (App) host : new App();
        if (app != host) app.attachBaseContext(host);
        instance = app;
        try {
            TrustKit.initializeWithNetworkSecurityConfiguration(app, R.xml.native_data_network_security);
        } catch (IllegalStateException alreadyInitialized) {
            // TrustKit keeps one policy per process; a second application object reuses it.
        } catch (ConfigurationException notInManifest) {
            // The manifest's application must name this policy (android:networkSecurityConfig);
            // until it does, the API client cannot be built.
            Log.e("App", String.valueOf(notInManifest.getMessage()));
        }
        // Each attach replaces the component, settings and session with new objects on the same
        // file; Session objects kept from an earlier call then report isInitialized false.
        SharedPreferences preferences = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        app.appComponent = new AppComponent(preferences);
        app.settings = new Settings(preferences);
        session = new Session(preferences);
    }

    /**
     * getInstance, instance, i, b and getContext all return this same field, which is null before
     * attach.
     */
    public static App getInstance() {
        return instance;
    }

    public static App instance() {
        return instance;
    }

    public static App i() {
        return instance;
    }

    public static Context b() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The old dependency graph (part native-auth-account: the PIN screen reads its preferences). */
    public static AppComponent appComponent() {
        // Like the other accessors that read instance.appComponent, this throws
        // NullPointerException before attach.
        return instance.appComponent;
    }

    /** The stored PIN (part native-auth-account). */
    public static core.app.PinStorage pinStorage() {
        return instance.appComponent.pinStorage;
    }

    /** The host state shared by the screens (part native-auth-account). */
    public static Object appHost() {
        return instance.appComponent.appHost;
    }

    public static Session getSession() {
        return session;
    }

    /** The session, under the splash and mode screens' name (part native-auth-account). */
    public static Session session() {
        return session;
    }

    /** The old dependency graph, under the splash and mode screens' name (part native-auth-account). */
    public static AppComponent component() {
        return instance.appComponent;
    }

    /** Whether the PIN was entered in this process (part native-auth-account). */
    public static Object state() {
        // Returns the AppState built on the lock state, typed as Object, so callers must cast it.
        return instance.appComponent.appState;
    }

    /** The active and the default app mode, under the app-mode screen's name (part native-auth-account). */
    public static core.app.domain.AppModeState getAppState() {
        return instance.appComponent.modeState;
    }

    /** The signed-in user, under the account tab's name (part native-auth-account). */
    public static app.core.data.UserStore userStore() {
        return instance.appComponent.userStore;
    }

    /** The settings and language stores, under the account tab's name (part native-auth-account). */
    public static app.core.data.Stores stores() {
        return instance.appComponent.stores;
    }

    /** The signed-in user, under the send screen's name (part native-wallet-kyc). */
    public static Session user() {
        return session;
    }

    /** The app's preferences, under the main screen's name (parts native-auth-account, native-market-trade: the market screen's hints). */
    public app.core.AppPreferences getPreferences() {
        return appComponent.preferences();
    }

    /** The network state the main screen tracks; replaced each time it resumes (part native-auth-account). */
    public app.core.network.ConnectionTracker connectionTracker;

    /** What the app stores of the signed-in user; the two-factor screen wipes it (part native-auth-account). */
    public static Session getStorage() {
        return session;
    }

    /** The session, under the settings screens' name (part native-auth-account). */
    public static Session getUserSession() {
        return session;
    }

    /** Whether a PIN is set and must be asked for (part native-auth-account). */
    public static Object getLockState() {
        return instance.appComponent.lockState;
    }

    /** The chosen language of the forgot-password screen's version (part native-auth-account). */
    public app.core.common.LocaleManager getLocaleManager() {
        // Looks up LocaleManager on each call, passing this App as its context.
        return app.core.common.LocaleManager.getInstance(this);
    }

    /**
     * Returns the shared State typed as Object; callers must cast to App.State to read
     * maintenance.
     */
    public static Object getState() {
        return state;
    }

    /**
     * volatile so a write from one thread is seen by readers on others; it lives only in memory
     * and starts false in each process.
     */
    private volatile boolean statusLoaded;

    /** Whether the account's exchange terms are known to be accepted (part native-market-trade). */
    public boolean isStatusLoaded() {
        return statusLoaded;
    }

    public void setStatusLoaded(boolean loaded) {
        statusLoaded = loaded;
    }

    public Settings getSettings() {
        return settings;
    }

    /** The user's settings, under the reset-password screen's name (part native-auth-account). */
    public Settings settings() {
        return settings;
    }

    /** The old dependency graph, under the settings screen's name (part native-auth-account). */
    public static AppComponent getAppComponent() {
        return instance.appComponent;
    }

    public boolean isAuthorized() {
        // The null check covers calls before attach; after that, the result is true exactly when
        // the stored token is non-empty.
        return session != null && session.isAuthorized();
    }

    public boolean isAuthenticated() {
        return isAuthorized();
    }

    /** A 503 answer turns maintenance mode on, any other answer turns it off. */
    public void setMaintenanceMode(boolean on) {
        // Writes the static State, so the flag is shared by every App object and is lost when the
        // process ends.
        state.maintenance = on;
    }

    public void setServiceUnavailable(boolean unavailable) {
        setMaintenanceMode(unavailable);
    }

    public boolean isMaintenanceMode() {
        return state.maintenance;
    }

    public Set<String> getFavorites() {
        // Reads through the component's preferences, which are the same PREFS file; a missing key
        // gives an empty set.
        Set<String> stored = appComponent.getSharedPreferences().getStringSet("favorites", null);
        // The stored set is copied because the set returned by getStringSet must not be modified;
        // the unmodifiable wrapper stops callers from changing the copy.
        return stored == null ? Collections.emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(stored));
    }

    public void setFavorites(Set<String> favorites) {
        // Stores a copy, so the caller's set can change afterwards without affecting the write; a
        // null argument throws NullPointerException in the LinkedHashSet constructor.
        appComponent.getSharedPreferences().edit().putStringSet("favorites", new LinkedHashSet<>(favorites)).apply();
    }

    /** Runs {@code action} on the main thread. */
    public void runOnMain(Runnable action) {
        // On the main thread the action runs at once, before runOnMain returns; otherwise it is
        // queued, so its effects are not visible right after the call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /** The application-wide state that views such as ViewMaintenance read. */
    public static final class State {
        /**
         * volatile so a write from one thread is seen by readers on other threads without locking.
         */
        public volatile boolean maintenance;
    }

    /** Holds what the old dependency graph handed out: the app's SharedPreferences. */
    public static final class AppComponent {
        private final SharedPreferences sharedPreferences;
        final core.app.PinStorage pinStorage;
        final core.app.AppHost appHost = new core.app.AppHost();
        final com.app.PinLockState lockState;
        private final app.core.AppPreferences preferences;
        final app.core.AppState appState;
        final app.core.data.AppModeStore appModeStore;
        final core.app.domain.AppModeState modeState;
        final app.core.AppStorage storage;
        final app.core.data.UserStore userStore;
        final app.core.data.Stores stores;

        /**
         * Order matters: lockState needs pinStorage, appState needs lockState and storage needs
         * preferences, so each is built after what it wraps. Every store gets the same
         * SharedPreferences.
         */
        AppComponent(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
            this.pinStorage = new core.app.PinStorage(sharedPreferences);
            this.lockState = new com.app.PinLockState(pinStorage);
            this.preferences = new app.core.AppPreferences(sharedPreferences);
            this.appState = new app.core.AppState(lockState);
            this.appModeStore = new app.core.data.AppModeStore(sharedPreferences);
            // This AppModeStore is the core.app.domain class wrapped in modeState. It is a
            // separate object from appModeStore, though both use the same file.
            this.modeState = new core.app.domain.AppModeState(new core.app.domain.AppModeStore(sharedPreferences));
            this.storage = new app.core.AppStorage(preferences);
            this.userStore = new app.core.data.UserStore(sharedPreferences);
            this.stores = new app.core.data.Stores(sharedPreferences);
        }

        /** The mode (exchange or wallet) opened at start, if the user chose to keep it. */
        public app.core.data.AppModeStore appModeStore() {
            return appModeStore;
        }

        /** The app's stored state: preferences and the lock flag. */
        public app.core.AppStorage storage() {
            return storage;
        }

        public app.core.AppPreferences preferences() {
            return preferences;
        }

        /** The app's preferences, under the settings screen's name. */
        public app.core.AppPreferences getPreferenceStorage() {
            return preferences;
        }

        public SharedPreferences getSharedPreferences() {
            return sharedPreferences;
        }
    }

    /** The user's session: the API token, and the KYC status last read. */
    public static final class Session {
        private final SharedPreferences preferences;

        Session(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getToken() {
            // A missing token reads as "", which isAuthorized treats as signed out.
            return preferences.getString("token", "");
        }

        public void setToken(String token) {
            // null is stored as "", so setToken(null) signs the user out. apply updates the
            // in-memory value at once and writes the file in the background, so the next getToken
            // sees the new value.
            preferences.edit().putString("token", token == null ? "" : token).apply();
        }

        public void saveToken(String token) {
            setToken(token);
        }

        public boolean isAuthorized() {
            return !getToken().isEmpty();
        }

        public boolean isLoggedIn() {
            return isAuthorized();
        }

        /** Whether the stored session has been read (the application has started). */
        public boolean isInitialized() {
            // True only for the Session made by the latest attach; instances from earlier attach
            // calls report false.
            return session == this;
        }

        /** The signed-in user's e-mail (as the account's store keeps it; part native-wallet-kyc). */
        public String email() {
            // Read from the shared file under preference_user_email; nothing in Session writes
            // this key.
            return preferences.getString("preference_user_email", "");
        }

        public String getKycStatus() {
            return preferences.getString("kycStatus", "");
        }

        /** The PIN set on this device, "" when none (kept by the PIN storage). */
        public String getPin() {
            // Reads through the App instance rather than this Session's preferences; the PIN code
            // is returned only while pinStorage reports it enabled.
            return instance.appComponent.pinStorage.isPinCodeEnabled() ? instance.appComponent.pinStorage.getPinCode() : "";
        }

        /** Whether unlocking by fingerprint is turned on. */
        public boolean isTouchIdEnabled() {
            return instance.appComponent.pinStorage.isBiometricEnabled();
        }

        public void setKycStatus(String status) {
            preferences.edit().putString("kycStatus", status == null ? "" : status).apply();
        }

        /** Forgets the token and the KYC status. */
        public void clear() {
            // Removes only the token and the KYC status; the e-mail, PIN, favourites and settings
            // in the same file stay. Removing the token makes isAuthorized false.
            preferences.edit().remove("token").remove("kycStatus").apply();
        }
    }

    /** The user's settings. */
    public static final class Settings {
        private final SharedPreferences preferences;

        Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The chosen locale, else the device's language. */
        public String getLocale() {
            // The default applies only while no locale is stored and is not written back, so it
            // follows the device language until setLocale is called.
            return preferences.getString("locale", Locale.getDefault().getLanguage());
        }

        public void setLocale(String locale) {
            preferences.edit().putString("locale", locale).apply();
        }

        /** The language part of the chosen locale ("en" of "en-GB"). */
        public String getLanguage() {
            // Splits on a hyphen or underscore and lowercases with the root locale: "pt_BR" gives
            // "pt" and "EN" gives "en". An empty stored locale yields "".
            return getLocale().split("[-_]")[0].toLowerCase(Locale.ROOT);
        }

        /** The language, under the reset-password screen's name (part native-auth-account). */
        public String language() {
            return getLanguage();
        }

        /** Whether the dark theme is on (the account tab sets the night mode; part native-wallet-kyc). */
        public boolean isDarkTheme() {
            // Reads the process-wide default night mode, not this file, so it is false for
            // MODE_NIGHT_FOLLOW_SYSTEM even while the system theme is dark.
            return androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
        }

        /** Where the captcha's registration is fetched (part native-auth-account). */
        public String getCaptchaApiUrl() {
            return com.app.config.ApiConfig.getCaptchaRegisterUrl();
        }
    }
}
