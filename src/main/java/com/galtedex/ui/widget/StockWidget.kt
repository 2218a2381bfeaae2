/*
 * Renders a Glance home-screen widget listing selected markets with a last-updated time.
 * provideGlance reads the widget's Glance preferences state for an update timestamp and a JSON
 * list of market names, falling back to StockWidgetStorage for the names. It then joins those
 * names against stored market data and draws StockWidgetContent. providePreview instead fetches
 * live markets from StockWidgetApiClient for a fixed list of names. Both paths theme the content
 * through widgetColorProviders, which fixes every scheme color to its light and dark values.
 */
package com.galtedex.ui.widget

import android.content.Context
import android.content.res.Configuration
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.SizeMode.Responsive as ResponsiveSizeMode
import androidx.glance.appwidget.SizeMode.Single as SingleSizeMode
import androidx.glance.color.ColorProviders
import androidx.glance.color.DayNightColorProvider
import color.SchemeColorProviders
import com.galtedex.ui.widget.api.StockWidgetApiClient
import com.galtedex.ui.widget.models.StockWidgetPublicMarketEntity
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi
import androidx.glance.GlanceId
import androidx.glance.LocalState
import org.json.JSONArray
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import sizes.dpSize
import androidx.glance.GlanceTheme as WidgetTheme
import androidx.glance.unit.ColorProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StockWidget : GlanceAppWidget() {

    /**
     * The live widget is laid out at a single size, while the picker preview is laid out
     * responsively for one 328x193 dp size.
     */
    override val sizeMode: SingleSizeMode = SingleSizeMode
    override val previewSizeMode = ResponsiveSizeMode(
        setOf(dpSize(328, 193))
    )

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        GlanceAppWidgetManager(context)
        // Glance ids that are not app widget ids are rejected before any content is provided.
        val widgetId = (id as? AppWidgetId)?.appWidgetId
            ?: throw IllegalArgumentException("This method only accepts App Widget Glance Id")
        provideContent {
            // The cast throws ClassCastException if the widget's state is not Preferences.
            val prefsPrivate = LocalState.current as Preferences
            // With no stored timestamp, the widget shows the time of this render.
            val updatedAt = prefsPrivate[UPDATED_AT_KEY]
                ?: System.currentTimeMillis()
            val syncedNames = prefsPrivate[MARKET_NAMES_KEY]
            // Synced names take priority over storage and keep their JSON order:
            // '["BTC_USDT","ETH_USDT"]' yields two names. Invalid JSON makes JSONArray throw.
            val marketNames = if (syncedNames != null) {
                val jsonArray = JSONArray(syncedNames)
                (0 until jsonArray.length()).map { jsonArray.getString(it) }
            } else {
                StockWidgetStorage.getMarketNames(context, widgetId)
            }
            val widgetMarketData = StockWidgetStorage.getMarketData(context)
            // Names without a stored entry are dropped silently. For names [A, B, C] with data
            // only for A and C, two markets are shown, in that order.
            val markets =
                marketNames.mapNotNull { marketName ->
                    widgetMarketData[marketName]?.let { entity -> StockWidgetStorage.mapToSelectedUi(entity) }
                }
            // Uses the device's default locale and time zone on a 24-hour clock, so 2:05:09 PM
            // local time shows as "14:05:09".
            val formattedTime =
                SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    .format(Date(updatedAt))
            WidgetTheme(widgetColorProviders(context)) {
                StockWidgetContent(markets, formattedTime, widgetId)
            }
        }
    }

    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        val markets = loadPreviewMarkets()
        val formattedTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        provideContent {
            WidgetTheme(widgetColorProviders(context)) {
                // A preview has no real app widget, so 0 is passed as the id.
                StockWidgetContent(markets, formattedTime, 0)
            }
        }
    }

    companion object {
        /**
         * Looked up by exact market name in the live API response; names absent from it are left
         * out of the preview.
         */
        private val previewMarketNames = listOf(
            "BTC_USDT",
            "ETH_USDT",
            "BTC_PERP",
        )

        /**
         * Whatever writes the widget state must use these exact key names and types, or
         * provideGlance falls back to its defaults.
         */
        val UPDATED_AT_KEY = longPreferencesKey("updatedAt")
        val MARKET_NAMES_KEY = stringPreferencesKey("marketNames")

        // Any failure while loading live markets leaves the preview empty
        private suspend fun loadPreviewMarkets(): List<StockWidgetSelectedMarketUi> {
            // A failed fetch ends the load at once with an empty list.
            val allLivePublicMarkets = try {
                StockWidgetApiClient.fetchMarkets()
            } catch (_: Exception) {
                return emptyList()
            }
            return try {
                // If the response repeats a market name, associateBy keeps the last entry.
                val liveByName = allLivePublicMarkets.associateBy { it.market }
                // dto.price is passed twice, as the second and fifth constructor arguments.
                previewMarketNames.mapNotNull { name ->
                    liveByName[name]?.let { dto ->
                        StockWidgetStorage.mapToSelectedUi(
                            StockWidgetPublicMarketEntity(
                                dto.market,
                                dto.price,
                                dto.volume,
                                dto.dynamic,
                                dto.price,
                                dto.moneyPrecision,
                            )
                        )
                    }
                }
            } catch (_: Exception) {
                emptyList()
            }
        }

        private fun resolveColorProviders(context: Context, source: ColorProviders): ColorProviders {
            val lightContext = context.withUiMode(Configuration.UI_MODE_NIGHT_NO)
            val darkContext = context.withUiMode(Configuration.UI_MODE_NIGHT_YES)

            // Fixes a scheme color to the values it resolves to under light and dark configurations
            fun resolve(selector: ColorProviders.() -> ColorProvider): ColorProvider {
                // The selector is evaluated against each forced configuration, so the result holds
                // concrete light and dark colors rather than theme lookups.
                val light = source.selector().getColor(lightContext)
                val dark = source.selector().getColor(darkContext)
                return DayNightColorProvider(light, dark)
            }

            // Arguments are positional, so they must follow the constructor's parameter order;
            // swapping two lines would swap those colors without any error.
            return SchemeColorProviders(
                resolve { primary },
                resolve { onPrimary },
                resolve { primaryContainer },
                resolve { onPrimaryContainer },
                resolve { secondary },
                resolve { onSecondary },
                resolve { secondaryContainer },
                resolve { onSecondaryContainer },
                resolve { tertiary },
                resolve { onTertiary },
                resolve { tertiaryContainer },
                resolve { onTertiaryContainer },
                resolve { error },
                resolve { errorContainer },
                resolve { onError },
                resolve { onErrorContainer },
                resolve { background },
                resolve { onBackground },
                resolve { surface },
                resolve { onSurface },
                resolve { surfaceVariant },
                resolve { onSurfaceVariant },
                resolve { outline },
                resolve { inverseOnSurface },
                resolve { inverseSurface },
                resolve { inversePrimary },
                resolve { widgetBackground },
            )
        }

        private fun Context.withUiMode(nightMode: Int): Context {
            val config = Configuration(resources.configuration).apply {
                // Only the night bits are replaced. For a normal-type uiMode with
                // UI_MODE_NIGHT_YES, asking for UI_MODE_NIGHT_NO clears the YES bits and keeps the
                // type bits.
                uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightMode
            }
            return createConfigurationContext(config)
        }

        /**
         * Both provideGlance and providePreview theme their content through this, starting from
         * SchemeColorProviders.Default.
         */
        fun widgetColorProviders(context: Context): ColorProviders {
            return resolveColorProviders(context, SchemeColorProviders.Default)
        }
    }
}
