/*
 * Checks the update module's call that hands an older version's stored data over. The test seeds
 * each old store: encrypted user preferences, the old database, and the chart and widget
 * preferences. It calls the module once, then checks the returned JSON and the widget entities
 * written to the identity repository. A second call must hand nothing over. call resolves the
 * module through its package, records the promise and parses its string value as a JSON object.
 */
package com.galtedex.whitebitu.utils.update

import com.galtedex.ui.widget.models.WidgetThemeDto
import com.galtedex.ui.widget.models.WidgetsEntity
import com.galtedex.whitebitu.ModuleTestBase
import com.galtedex.whitebitu.RecordingPromise
import com.galtedex.whitebitu.utils.update.datasource.database.AppDatabaseOld
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.PairTimeFrame
import com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsEntity
import com.galtedex.whitebitu.utils.update.preferences.PreferencesBase
import com.galtedex.whitebitu.utils.update.prefs.EncryptedPreferencesFactory
import com.galtedex.whitebitu.utils.update.prefs.UserPreferences
import com.google.gson.JsonParser
import identity.IdentityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateModuleTest : ModuleTestBase() {

    private fun module() = moduleFrom<UpdateModule>(UpdatePackage())

    private fun call(): com.google.gson.JsonObject {
        val promise = RecordingPromise()
        module().updateToReactNativeApplication(promise)
        // The promise must already be settled when the call returns, so the hand-over has to
        // finish synchronously.
        assertTrue(promise.settled)
        return JsonParser.parseString(promise.value as String).asJsonObject
    }

    @Test
    fun handsTheOlderVersionsDataOverOnce() {
        val app = reactContext.applicationContext
        EncryptedPreferencesFactory.buildPreferences(app, UserPreferences.SHARED_PREF_FILE_NAME).edit()
            .putString("PREF_USER_TOKEN_KEY", "tok")
            .putString("PREF_USER_PIN_CODE_KEY", "1234")
            .putString("PREF_USER_COOKIES_KEY", """{"a":"x=1","b":"y=2","c":"x=1"}""")
            .commit()
        val old = AppDatabaseOld(app)
        old.userSettingsDao().put(UserSettingsEntity(id = 1, isUseBiometric = true))
        old.pairTimeFrameDao().insert(PairTimeFrame("BTC_USDT", 15))
        PreferencesBase(app, "chart").put("candletype", 3)
        PreferencesBase(app, "com.galtedex.ui.stock_widget.StockWidget").put("appwidget_7", "btc_usdt,eth_usdt")
        PreferencesBase(app, "com.galtedex.ui.stock_widget.StockWidget").put("appwidget_theme_7", true)

        val data = call()

        assertTrue(data["isNeedMigration"].asBoolean)
        assertEquals("tok", data["token"].asString)
        assertEquals("1234", data["pinCode"].asString)
        assertTrue(data["isBiometric"].asBoolean)
        // The cookie map's values are joined with " ***" once duplicates are dropped: x=1 is
        // stored twice but appears once.
        assertEquals("x=1 ***y=2", data["cookies"].asString)
        assertEquals("BTC_USDT", data["pairTimeFrames"].asJsonArray[0].asJsonObject["pair"].asString)
        assertEquals(3, data["candleType"].asInt)
        // The indicators were never seeded, so their defaults come back: 0 and 5; likewise "en"
        // and a light theme.
        assertEquals(0, data["mainIndicator"].asInt)
        assertEquals(5, data["subIndicator"].asInt)
        assertEquals("en", data["language"].asString)
        assertFalse(data["isDarkTheme"].asBoolean)

        val repository = IdentityRepository.getInstance(app)
        val widget = repository.get(WidgetsEntity::class.java)!!.savedWidgetsEntity.single()
        assertEquals(7, widget.widgetId)
        // Widget markets come back upper-cased: "btc_usdt,eth_usdt" becomes BTC_USDT and ETH_USDT,
        // in the same order.
        assertEquals(listOf("BTC_USDT", "ETH_USDT"), widget.selectedMarketsList.map { it.market })
        assertTrue(repository.get(WidgetThemeDto::class.java)!!.widgetsTheme.single().isDarkTheme)

        // The old storage is dropped and the flag reset, so a second call hands over nothing.
        assertEquals(null, AppDatabaseOld(app).userSettingsDao().get())
        // The token now reads as empty, so the second call finds nothing to hand over.
        assertEquals("", UserPreferences.getToken())
        val again = call()
        assertFalse(again["isNeedMigration"].asBoolean)
        assertFalse(again.has("token"))
    }
}
