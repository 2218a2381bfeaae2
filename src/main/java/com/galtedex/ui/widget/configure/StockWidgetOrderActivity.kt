package com.galtedex.ui.widget.configure

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.galtedex.ui.widget.AppContainer
import com.galtedex.ui.widget.StockWidget
import com.galtedex.ui.widget.StockWidgetProvider
import com.galtedex.ui.widget.StockWidgetStorage
import com.galtedex.whitebitu.MainActivity
import com.zoontek.rnbootsplash.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.ArrayList

/**
 * Configuration screen for the markets shown on a stock widget.
 *
 * Flow:
 * 1. Resolve widget id from intent
 * 2. Open the RN market select screen with the existing markets
 * 3. Wait for the create-widget callback from RN
 * 4. Update widget preferences and UI
 * 5. setResultAndFinish()
 */
class StockWidgetOrderActivity : ReactActivity() {

  private var currentWidgetId: Int = 0

  /** Resolves app widget id from Glance or system intent extras. */
  private fun resolveWidgetId(): Int {
    val extras = intent.extras ?: return 0
    // The arg1 extra set by getEditIntent takes precedence over the system configure extra.
    return if (extras.containsKey(WIDGET_ID_EXTRA_DATA)) {
      extras.getInt(WIDGET_ID_EXTRA_DATA, 0)
    } else {
      extras.getInt(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID,
      )
    }
  }

  override fun getMainComponentName(): String =
    "GalteDex Android Widget Market Select"

  override fun onCreate(savedInstanceState: Bundle?) {
    d_2.c(this)
    super.onCreate(null)
    // Cancelled is set first so any early finish, including back press or an empty selection,
    // tells the host no widget was configured.
    setResult(RESULT_CANCELED)

    currentWidgetId = resolveWidgetId()
    // Zero is also rejected because resolveWidgetId returns it when there are no extras or arg1
    // holds no id.
    if (currentWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID ||
      currentWidgetId == 0
    ) {
      finish()
      return
    }

    // Called once the markets were chosen on the RN screen.
    AppContainer.createWidgetCallback = { markets ->
      if (markets.isEmpty()) {
        finish()
      } else {
        val app = applicationContext
        // Names are stored before the network step, so the selection survives a failed refresh.
        StockWidgetStorage.saveMarketNames(app, currentWidgetId, markets)

        // This scope lives in the companion, so the work is not cancelled when the activity is
        // destroyed; SupervisorJob keeps one failed launch from cancelling others.
        scope.launch {
          // 1. Best-effort network refresh of the cached markets.
          try {
            StockWidgetStorage.fetchAndCacheMarkets(app)
          } catch (e: Exception) {
            // Update failures must not block widget refresh.
          }

          // 2. Update Glance cached state first.
          val glanceManager = GlanceAppWidgetManager(app)
          val glanceId = glanceManager.getGlanceIdBy(currentWidgetId)
          updateAppWidgetState(app, glanceId) { prefs ->
            prefs[StockWidget.MARKET_NAMES_KEY] = JSONArray(markets).toString()
          }

          // 3. Recompose the widget visually.
          StockWidget().update(app, glanceId)

          // 4. Refresh the widget preview.
          StockWidgetProvider.updateWidgetPreview(app)

          // 5. Set RESULT_OK and finish activity.
          setResultAndFinish()
        }
      }
    }
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate =
    object : ReactActivityDelegate(this, mainComponentName) {
      override fun getLaunchOptions(): Bundle {
        val widgetId = resolveWidgetId()
        // Without a widget id the RN screen opens with an empty selection.
        val markets = if (widgetId != 0) {
          StockWidgetStorage.getMarketNames(applicationContext, widgetId)
        } else {
          emptyList()
        }

        return Bundle().apply {
          putStringArrayList("existingMarkets", ArrayList(markets))
        }
      }

      override fun onDestroy() {
        if (MainActivity.activityActive) {
          reactDelegate?.unloadApp()
        } else {
          super.onDestroy()
        }
      }
    }

  private fun setResultAndFinish() {
    val resultIntent = Intent().apply {
      // The widget host reads the configured widget id from the result intent.
      putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetId)
    }
    setResult(RESULT_OK, resultIntent)
    finish()
  }

  companion object {
    /** Intent extra carrying the id of the widget to edit. */
    private const val WIDGET_ID_EXTRA_DATA = "arg1"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Create an intent to edit existing markets in the widget.
     */
    fun getEditIntent(context: Context, widgetId: Int): Intent {
      val intent = Intent(context, StockWidgetOrderActivity::class.java).apply {
        // Needed because callers such as a widget may pass a non-activity context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        putExtra(WIDGET_ID_EXTRA_DATA, widgetId)
      }
      return intent
    }
  }
}
