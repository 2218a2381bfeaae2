/*
 * Reads settings left by the older native app and returns them to React Native as one JSON string.
 * updateToReactNativeApplication is the only bridge method. It checks the migration flag in
 * UserPreferences. Only when the flag is set does it run collectors that copy token, PIN,
 * biometry, chart, cookie, language and theme data into the shared dataObject, and a widget step
 * that writes entities through repository. The promise is resolved with dataObject's JSON even
 * after an exception, so the caller may get partial data.
 */
package com.galtedex.whitebitu.utils.update

import android.content.Context

import androidx.annotation.Keep

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.galtedex.ui.widget.convertToStringMap
import com.galtedex.ui.widget.isDarkThemeOn
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetThemeDto
import com.galtedex.ui.widget.models.WidgetThemeEntity
import com.galtedex.ui.widget.models.WidgetsEntity
import com.galtedex.whitebitu.utils.update.datasource.database.AppDatabaseOld
import com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo.RepositoryChartSettingsImpl
import com.galtedex.whitebitu.utils.update.preferences.PreferencesBase
import com.galtedex.whitebitu.utils.update.prefs.UserPreferences
import com.galtedex.whitebitu.utils.update.utils.AppLanguage
import com.galtedex.whitebitu.utils.update.utils.LocaleManager

import io.sentry.android.core.SentryLogcatAdapter

import identity.IdentityRepository

class UpdateModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "UpdateModule"
    }

    /**
     * Set from outside right after construction and used only when widgets are migrated; if it is
     * still unset, the exception it throws is caught and logged by updateToReactNativeApplication.
     */
    lateinit var repository: IdentityRepository

    /**
     * One instance serves every call on this module: collectors fill it and Gson serializes it, so
     * fields set by an earlier call remain in later results.
     */
    @Keep
    private val dataObject = UpdateData()

    @ReactMethod
    fun updateToReactNativeApplication(promise: Promise) {
        // Collectors run in a fixed order inside one try, so the first one that throws skips all
        // later ones and dropOldMigrationData, and fields not yet reached keep their earlier
        // values.
        try {
            if (!checkIsNeedMigration()) {
                promise.resolve(Gson().toJson(dataObject).toString())
                return
            }

            UserPreferences.init(reactContext.applicationContext)
            // Opened once and passed to the three collectors that read old tables.
            val oldDatabase = AppDatabaseOld(reactContext.applicationContext)

            collectTokenData()
            collectPinCodeData()
            collectBiometry(oldDatabase)
            collectChartPeriodsData(oldDatabase)
            collectIndicatorsSettingsData(oldDatabase)
            collectChartSettingsData()
            collectCookiesData()
            migrateWidgetData()
            collectAppLanguage()
            collectAppTheme()
            // Only once every collector has run: after a failure the old storage and the flag
            // stay, so a later start migrates again.
            dropOldMigrationData()
        } catch (e: Exception) {
            SentryLogcatAdapter.d(LOG_TAG, "Exception - ${e.message}")
        } finally {
            promise.resolve(Gson().toJson(dataObject).toString())
        }
    }

    /**
     * Any exception counts as no migration, so broken preferences skip migration rather than fail
     * the call; as a side effect it records the answer in dataObject.isNeedMigration.
     */
    private fun checkIsNeedMigration(): Boolean {
        var result = false
        try {
            UserPreferences.init(reactContext.applicationContext)
            result = UserPreferences.isNeedMigrationFlag
            dataObject.isNeedMigration = result
            if (result) {
                log("Start data migration")
            } else {
                log("Don't need migration")
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.d(LOG_TAG, "Exception - ${e.message}")
            result = false
        }
        return result
    }

    private fun collectTokenData() {
        val token = UserPreferences.getToken()
        // An empty token leaves dataObject.token unchanged rather than overwriting it with an
        // empty string.
        if (token != "") {
            dataObject.token = token
        }
        log(dataObject.token.toString())
    }

    private fun collectPinCodeData() {
        val pinCode = UserPreferences.getPinCode()
        if (pinCode != "") {
            dataObject.pinCode = pinCode
        }
        log(dataObject.pinCode.toString())
    }

    private fun collectBiometry(oldDatabase: AppDatabaseOld) {
        val biometryFromBD = oldDatabase.userSettingsDao().get()
        // When get() finds no settings row, isBiometric becomes null, not false.
        dataObject.isBiometric = biometryFromBD?.isUseBiometric
        log(dataObject.isBiometric.toString())
    }

    private fun collectIndicatorsSettingsData(oldDatabase: AppDatabaseOld) {
        dataObject.indicatorSettings = oldDatabase.chartSettingsDao().getChartSettingsList()
        log(Gson().toJson(dataObject.indicatorSettings).toString())
    }

    private fun collectChartPeriodsData(oldDatabase: AppDatabaseOld) {
        dataObject.pairTimeFrames = oldDatabase.pairTimeFrameDao().getAll()
        log(Gson().toJson(dataObject.pairTimeFrames).toString())
    }

    private fun collectChartSettingsData() {
        // The three values are int ordinals. When a key is missing, the defaults are NONE's
        // ordinal for the main indicator, VOL's ordinal for the sub indicator, and 1 for candle
        // type.
        val preferencesBase = PreferencesBase(reactContext.applicationContext, "chart")
        val mainIndicator = preferencesBase["top.indicator", RepositoryChartSettingsImpl.Indicator.NONE.ordinal]
        val subIndicator = preferencesBase["bottom.indicator", RepositoryChartSettingsImpl.Indicator.VOL.ordinal]
        val candleType = preferencesBase["candletype", 1]
        dataObject.mainIndicator = mainIndicator
        dataObject.subIndicator = subIndicator
        dataObject.candleType = candleType

        log(dataObject.mainIndicator.toString())
        log(dataObject.subIndicator.toString())
        log(dataObject.candleType.toString())
    }

    private fun collectCookiesData() {
        // Keys are dropped and duplicate values merged, keeping first-seen order. Values "a=1",
        // "b=2", "a=1" become "a=1 ***b=2", with no separator after the last one. An empty map
        // gives an empty string.
        val cookies = getCookiesAsMap().values.toSet()
        var paths = ""
        cookies.forEachIndexed { index, cookie ->
            paths += if (index != cookies.size - 1) {
                "$cookie ***"
            } else {
                cookie
            }
        }
        dataObject.cookies = paths
    }

    @Suppress("UNCHECKED_CAST")
    private fun getCookiesAsMap(): Map<String, String> {
        // A null cookie map becomes an empty map, so collectCookiesData writes an empty string.
        val map: Map<String, String>? = UserPreferences.getCookies()
        return map ?: emptyMap()
    }


    private fun collectAppLanguage() {
        val context = reactContext.applicationContext
        val localeManager = LocaleManager(context)
        val currentLanguage = localeManager.getCurrentLocale()
        val appLanguage = AppLanguage.getLanguageByLocale(currentLanguage)
        // Only "ua" is renamed, to "uk"; any key not listed, such as "de", falls back to "en".
        val mappedLanguage = when (appLanguage.apiKey) {
            "en" -> "en"
            "ru" -> "ru"
            "tr" -> "tr"
            "ua" -> "uk"
            "es" -> "es"
            else -> {
                "en"
            }
        }
        dataObject.language = mappedLanguage
    }

    private fun collectAppTheme() {
        val context = reactContext.applicationContext
        // Stores whatever isDarkThemeOn reports for the application context at migration time.
        val readdarkTheme = context.isDarkThemeOn()
        dataObject.isDarkTheme = readdarkTheme
    }


    /**
     * Keys are read as "appwidget_<widgetId>" (as the older widget's configure screen writes them),
     * and the part after the first underscore must parse as an Int. Values are comma-separated
     * symbols, upper-cased. For example, "btc_usdt,eth_usdt" becomes [BTC_USDT, ETH_USDT]. If two
     * keys share an id, the later value wins.
     */
    private fun migrateWidgetData() {
        // With null preferences both maps stay empty, but createAndSaveWidgetEntity still runs and
        // saves the loaded or default entities unchanged.
        val widgetsPreferences = loadWidgetPrefs(reactContext.applicationContext)
        val widgetsList = LinkedHashMap<String, List<String>>()
        val widgetsNightMode = LinkedHashMap<String, Boolean>()

        widgetsPreferences?.let {
            for ((k, v) in widgetsPreferences) {
                val name = v.split(",")
                // The id stays a string as the map key. A suffix that is not numeric makes toInt
                // on the next line throw, which ends the rest of the migration through the
                // caller's catch.
                val key = k.substringAfter("_")
                widgetsList[key] = name.map { name -> name.uppercase() }
                // Reads "appwidget_theme_<id>" from the same preferences file and defaults to
                // light when the key is missing.
                widgetsNightMode[key] = loadThemePref(reactContext.applicationContext, key.toInt())
            }
        }
        createAndSaveWidgetEntity(widgetsList, widgetsNightMode)
    }

    private fun loadThemePref(context: Context, appWidgetId: Int): Boolean {
        val preferencesBase = PreferencesBase(context, PREFS_NAME)
        return preferencesBase[PREF_PREFIX_THEME_KEY + appWidgetId, false]
    }

    private fun loadWidgetPrefs(context: Context): Map<String, String>? {
        val preferencesBase = PreferencesBase(context, PREFS_NAME)
        val map = preferencesBase.getAll()
        // Null when the preferences file returns no map.
        return map?.convertToStringMap()
    }

    private fun createAndSaveWidgetEntity(widgetsList: Map<String, List<String>>, widgetsNightMode: Map<String, Boolean>) {

        // Existing entities are extended, not replaced; when none is stored, a default is used.
        var widgetMarketsModel = repository.get(WidgetsEntity::class.java)

        if (widgetMarketsModel == null) {
            widgetMarketsModel = WidgetsEntity.getDefault()
        }

        var themesDtoModel = repository.get(WidgetThemeDto::class.java)

        if (themesDtoModel == null) {
            themesDtoModel = WidgetThemeDto.getDefault()
        }

        widgetsList.forEach { (id, symbolsList) ->
            val idInt = id.toInt()
            val isDarkMode = widgetsNightMode[id]
            widgetMarketsModel.savedWidgetsEntity.add(
                WidgetMarketsModel(widgetId = idInt, selectedMarketsList = symbolsList.map {
                    // Only the symbol comes from the old preferences; every numeric field is 0 and
                    // every other string "0", with the flag false.
                    WidgetPublicMarketEntity(
                        it,
                        0L,
                        0L,
                        "0",
                        "0",
                        "0",
                        false,
                        "0",
                        "0",
                        "0"

                    )
                })
            )
            themesDtoModel.widgetsTheme.add(
                WidgetThemeEntity(
                    widgetId = idInt,
                    isDarkTheme = isDarkMode ?: false
                )
            )
        }
        val data = Gson().toJson(themesDtoModel)
        log(data)
        val data2 = Gson().toJson(widgetMarketsModel)
        log(data2)
        // Themes are saved before markets, so if the second add throws, the themes are already
        // stored.
        repository.add(themesDtoModel)
        repository.add(widgetMarketsModel)
    }

    /**
     * Re-reads the flag after init. When it is set, it clears the flag, the user storage and every
     * old table. Exceptions are only logged, so the promise is still resolved.
     */
    private fun dropOldMigrationData() {
        try {
            UserPreferences.init(reactContext.applicationContext)
            if (UserPreferences.isNeedMigrationFlag) {
                UserPreferences.isNeedMigrationFlag = false
                UserPreferences.clearUserStorage()
                AppDatabaseOld.clearAllTables(reactContext.applicationContext)
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.d(LOG_TAG, "Exception - ${e.message}")
        }

    }

    /**
     * The body is empty, so every log call, including those that build JSON with Gson, only
     * evaluates its argument.
     */
    private fun log(msg: String) {

    }

    companion object {
        private const val LOG_TAG = "Update"
        /**
         * The preferences file shared by loadWidgetPrefs and loadThemePref; theme keys use
         * PREF_PREFIX_THEME_KEY plus the widget id.
         */
        private const val PREFS_NAME = "com.galtedex.ui.stock_widget.StockWidget"
        private const val PREF_PREFIX_THEME_KEY = "appwidget_theme_"

    }

}
