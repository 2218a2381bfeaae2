/*
 * Supplies the RemoteViewsFactory behind the widget list: each request gets a new WidgetFactory
 * built from the application context, the injected saved-markets use case and the request intent,
 * whose data URI identifies the widget.
 */
package com.galtedex.ui.widget

import android.content.Intent
import android.util.Log
import android.widget.RemoteViewsService
import com.galtedex.ui.widget.interactors.GetSavedWidgetMarketsUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StockWidgetService : Hilt_StockWidgetService() {
    @Inject lateinit var getSavedWidgetMarketsUseCase: GetSavedWidgetMarketsUseCase

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        Log.i("WIDGET_LOG", "WidgetUpdateService onGetViewFactory with intent = $intent")
        return WidgetFactory(this.applicationContext, getSavedWidgetMarketsUseCase, intent)
    }
}
